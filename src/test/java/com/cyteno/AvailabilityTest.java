package com.cyteno;

import android.app.TimePickerDialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyteno.stubs.ApiServer;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cyteno.Start.click;
import static com.cyteno.Start.find;
import static com.cyteno.Start.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest {

    @Before
    public void openAvailability() throws Exception {
        Start.launch();
        ApiServer.reset();
        Start.logIn("9876543210", "secret123");
        click("menu_availability");
    }

    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    private void pickTime(String id, int hour, int minute) throws Exception {
        click(id);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        Start.settle();
    }

    @Test
    public void partTimeHoursLoadAreCheckedAndSaved() throws Exception {
        assertEquals("09:00:00", text("mondayStart"));
        assertEquals("13:00:00", text("mondayEnd"));
        pickTime("mondayStart", 14, 0);
        assertEquals("Start Time should not greater then End time", ShadowToast.getTextOfLatestToast());
        assertEquals("09:00:00", text("mondayStart"));
        pickTime("mondayEnd", 9, 0);
        assertEquals("09:00:00", text("mondayEnd"));
        pickTime("mondayEnd", 8, 59);
        assertEquals("End Time should not less then start time", ShadowToast.getTextOfLatestToast());
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("fi", "FI"));
        try {
            pickTime("tuesdayStart", 10, 5);
            pickTime("tuesdayEnd", 18, 30);
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals("10:05:00", text("tuesdayStart"));
        assertEquals("18:30:00", text("tuesdayEnd"));
        click("availability_update");
        assertEquals("Your availability has been updated successfully", ShadowToast.getTextOfLatestToast());

        click("menu_availability");
        assertEquals("09:00:00", text("mondayEnd"));
        assertEquals("10:05:00", text("tuesdayStart"));
        assertEquals("18:30:00", text("tuesdayEnd"));
    }

    @Test
    public void fullTimeHoursAreSaved() throws Exception {
        click("fulltime_rb");
        pickTime("startText", 9, 30);
        pickTime("endText", 17, 45);
        click("availability_update");
        click("menu_availability");
        assertEquals(R.id.fulltime_rb, ((RadioGroup) find("rbgroup_time")).getCheckedRadioButtonId());
        assertEquals("09:30:00", text("startText"));
        assertEquals("17:45:00", text("endText"));
    }
}
