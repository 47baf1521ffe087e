/*
 * Robolectric tests for the Profile fragment, run after logging in as 9876543210 and calling
 * Start.grant. The profile opens locked with the account's saved data. The header icon unlocks
 * editing, and basic_update validates with hints and toasts, saves, and locks again. Other tests
 * check pincode lookup, document uploads through a chooser and a file pick, resume download and
 * the date-of-birth limit. The helpers read view text, hints, spinner selections and adapters by
 * id name, and write real files into external storage to pick.
 */
package com.cyteno;

import android.app.DatePickerDialog;
import android.os.Environment;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteno.stubs.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import static com.cyteno.Start.click;
import static com.cyteno.Start.current;
import static com.cyteno.Start.find;
import static com.cyteno.Start.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void openProfile() throws Exception {
        Start.launch();
        ApiServer.reset();
        Start.logIn("9876543210", "secret123");
        Start.grant();
    }

    private String text(String id) {
        return ((TextView) find(id)).getText().toString();
    }

    private String hint(String id) {
        return ((TextView) find(id)).getHint().toString();
    }

    private String selected(String id) {
        Spinner spinner = (Spinner) find(id);
        // Reads the spinner's selected row view. This works only once the spinner has laid that
        // view out.
        return ((TextView) spinner.getSelectedView()).getText().toString();
    }

    private RecyclerView.Adapter<?> list(String id) {
        return ((RecyclerView) find(id)).getAdapter();
    }

    private File file(String name, String content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creates the file, or overwrites one of the same name, so a name can be reused across
        // tests.
        Files.write(file.toPath(), content.getBytes());
        return file;
    }

    /**
     * The steps run in this order: tap the upload icon, choose the chooser entry, then hand over
     * the file path.
     */
    private void chooseFile(String upload, String item, File file) throws Exception {
        click(upload);
        Start.choose(item);
        Start.pick(file.getPath());
    }

    @Test
    public void profileLoadsLockedAndUnlocksWithTheEditIcon() throws Exception {
        assertEquals("Asha", text("firstName"));
        assertEquals("1995-04-12", text("basic_frag_calender"));
        assertEquals("12 Marine Drive", text("basic_et_location"));
        assertEquals("Maharashtra", selected("signup_sp_state"));
        assertEquals("Mumbai", selected("signup_sp_city"));
        assertEquals("Graduate", selected("spinner"));
        assertEquals("Delivery Associate", selected("jobcriteria_resume_title"));
        assertEquals("0 to 2", selected("jobcriteria_total_ex"));
        // basic_update stays disabled until the header icon unlocks the form.
        assertFalse(find("basic_update").isEnabled());
        click("header_icon");
        assertTrue(find("basic_update").isEnabled());
        assertTrue(find("basic_frag_bankName").isEnabled());
    }

    @Test
    public void updateChecksTheFieldsThenSaves() throws Exception {
        click("header_icon");
        // Three fields fail at once and each gets its own hint. A short mobile number and an empty
        // location fail, and a bank name without an account number brings up the account-number
        // hint.
        type("basic_frag_mobile_number", "98765");
        type("basic_et_location", "");
        type("basic_frag_bankName", "State Bank");
        click("basic_update");
        assertEquals("Enter 10 digit Mobile No", hint("basic_frag_mobile_number"));
        assertEquals("Location", hint("basic_et_location"));
        assertEquals("Enter Account Number", hint("basic_frag_account_no"));

        type("basic_frag_mobile_number", "9876543210");
        type("basic_et_location", "7 Hill Road");
        type("basic_frag_bankName", "State Bank");
        type("basic_frag_account_no", "1234567890");
        // SBIN1234567 has 1 as its fifth character, which the IFSC rule rejects because that
        // character must be 0. The next value passes and moves validation on to the missing cheque
        // document.
        type("basic_frag_ifsc_code", "SBIN1234567");
        click("basic_update");
        assertEquals("Enter valid IFSC code", hint("basic_frag_ifsc_code"));
        type("basic_frag_ifsc_code", "SBIN0001234");
        click("basic_update");
        assertEquals("Please upload Cheque or Passbook image or pdf", ShadowToast.getTextOfLatestToast());

        // A file with no extension is rejected with the allowed-types toast, while a pdf is
        // accepted as the cheque.
        chooseFile("imgUploadCheque", "Choose Cheque or Passbook from Library", file("cheque", "no extension"));
        assertEquals("Must Select Doc,pdf,text,jpg,jpeg,png File", ShadowToast.getTextOfLatestToast());
        chooseFile("imgUploadCheque", "Choose Cheque or Passbook from Library", file("cheque.pdf", "cheque"));
        // The placeholder job type blocks saving with a toast. A real type lets the save go
        // through, and the form locks again.
        Start.select("jobcriteria_resume_title", "Select Job Type");
        click("basic_update");
        assertEquals("Please Select Job Type & Experience", ShadowToast.getTextOfLatestToast());
        Start.select("jobcriteria_resume_title", "Customer Support");
        click("basic_update");
        assertEquals("Your profile has been updated successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(find("basic_update").isEnabled());

        // Reopening the profile reloads it from the server, so the new location, IFSC code, job
        // type and the single cheque show that the save reached the server.
        click("menu_profile");
        assertEquals("7 Hill Road", text("basic_et_location"));
        assertEquals("SBIN0001234", text("basic_frag_ifsc_code"));
        assertEquals("Customer Support", selected("jobcriteria_resume_title"));
        assertEquals(1, list("cncl_upload_cheque_rcycl").getItemCount());
        assertEquals(0, ApiServer.cleartext);
    }

    @Test
    public void sixDigitPincodeSelectsStateAndCity() throws Exception {
        click("header_icon");
        // A six-digit pincode triggers the lookup as soon as it is typed, without a submit. 560001
        // selects both spinners. An unknown code only shows a toast and keeps the state chosen
        // before.
        type("basic_pin_code", "560001");
        assertEquals("Karnataka", selected("signup_sp_state"));
        assertEquals("Bengaluru", selected("signup_sp_city"));
        type("basic_pin_code", "999999");
        assertEquals("No state or city found for pincode 999999", ShadowToast.getTextOfLatestToast());
        assertEquals("Karnataka", selected("signup_sp_state"));
    }

    @Test
    public void documentsAreCheckedUploadedListedAndRemoved() throws Exception {
        click("header_icon");
        // The resume accepts only doc, pdf and text files, so a png is refused even though the
        // cheque upload accepts images. The pdf is listed under a name ending in .pdf.
        chooseFile("imgUploadResume", "Choose Resume from Library", file("photo.png", "png"));
        assertEquals("Must Select Doc,pdf,text File", ShadowToast.getTextOfLatestToast());
        chooseFile("imgUploadResume", "Choose Resume from Library", file("cv.pdf", "my resume"));
        assertEquals(1, list("cncl_upload_resume_rcycl").getItemCount());
        assertTrue(((TextView) ((RecyclerView) find("cncl_upload_resume_rcycl")).getChildAt(0)
                .findViewById(R.id.textAdharFileName)).getText().toString().endsWith(".pdf"));

        click("imgUploadAadhaar");
        // After the camera photo the app asks for one more Aadhaar photo, and a second image is
        // then picked from the library. Both entries end in .jpg. Removing row 0 leaves one.
        Start.choose("Take Photo of ID Proof");
        Start.camera();
        assertNotNull(find("Add one more photo of Aadhaar."));
        click("OK");
        Start.choose("Choose ID Proof from Library");
        Start.pick(file("aadhaar.jpg", "back side").getPath());
        RecyclerView ids = (RecyclerView) find("aadhar_recycler_view");
        assertEquals(2, ids.getAdapter().getItemCount());
        String first = ((TextView) ids.getChildAt(0).findViewById(R.id.textAdharFileName)).getText().toString();
        assertTrue(first.endsWith(".jpg"));
        assertTrue(((TextView) ids.getChildAt(1).findViewById(R.id.textAdharFileName)).getText().toString().endsWith(".jpg"));
        ids.getChildAt(0).findViewById(R.id.imgRemoveAdhar).performClick();
        Start.settle();
        assertEquals(1, ids.getAdapter().getItemCount());

        // After saving and reopening, one Aadhaar image remains and it is not the one removed. The
        // resume is still listed.
        click("basic_update");
        click("menu_profile");
        assertEquals(1, list("aadhar_recycler_view").getItemCount());
        assertNotEquals(first, ((TextView) ((RecyclerView) find("aadhar_recycler_view")).getChildAt(0)
                .findViewById(R.id.textAdharFileName)).getText().toString());
        assertEquals(1, list("cncl_upload_resume_rcycl").getItemCount());
    }

    @Test
    public void resumeDownloadsIntoTheDownloadFolder() throws Exception {
        click("header_icon");
        chooseFile("imgUploadResume", "Choose Resume from Library", file("cv.txt", "my resume"));
        // The resume is written to the app's external Downloads folder. It must be the only file
        // there, with the uploaded bytes, and the toast shows its absolute path.
        click("download");
        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File[] downloaded = folder.listFiles();
        assertEquals(1, downloaded.length);
        assertArrayEquals("my resume".getBytes(), Files.readAllBytes(downloaded[0].toPath()));
        assertEquals("Downloaded to " + downloaded[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dateOfBirthPickerAllowsNobodyUnder18() throws Exception {
        click("basic_frag_calender");
        // While the form is locked, tapping the date field opens no picker.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        click("header_icon");
        click("basic_frag_calender");
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -18);
        // The maximum date must fall within the 60 seconds before the moment exactly 18 years ago.
        // This allows for time passing between the app setting the limit and this test reading the
        // clock.
        assertTrue(picker.getDatePicker().getMaxDate() <= adult.getTimeInMillis());
        assertTrue(picker.getDatePicker().getMaxDate() > adult.getTimeInMillis() - 60000);
        // DatePickerDialog months count from 0, so month 2 is March and the field shows
        // 2001-03-09.
        picker.updateDate(2001, 2, 9);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Start.settle();
        assertEquals("2001-03-09", text("basic_frag_calender"));
    }
}
