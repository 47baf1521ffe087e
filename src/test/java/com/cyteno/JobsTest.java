/*
 * Robolectric tests for the applied-jobs and favourite-jobs lists. Before each test the app is
 * launched, the stub API server is reset and the 9876543210 account logs in. Each test then opens
 * a list from the menu and checks the rows of the RecyclerView found as "mybook_lv". Tapping a row
 * opens JobDetails, whose "job_applied" marker shows whether the job came from the applied list.
 */
package com.cyteno;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteno.Activity.JobDetails;
import com.cyteno.stubs.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.cyteno.Start.click;
import static com.cyteno.Start.current;
import static com.cyteno.Start.find;
import static com.cyteno.Start.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Before
    public void logIn() throws Exception {
        Start.launch();
        // The stub server is reset before logging in so every test starts from the same data. The
        // counts asserted below (10 and 12 applied jobs, 3 favourites) depend on that.
        ApiServer.reset();
        Start.logIn("9876543210", "secret123");
    }

    private RecyclerView jobs() {
        return (RecyclerView) find("mybook_lv");
    }

    /**
     * Reads one text field of one row. findViewHolderForAdapterPosition returns null for a row
     * that is not laid out, so only call this for rows on screen. The asserts show that
     * row_order_list_tv_createdBy holds the job title and row_order_list_tv_time holds the
     * company.
     */
    private String row(int position, int field) {
        return ((TextView) jobs().findViewHolderForAdapterPosition(position).itemView.findViewById(field)).getText().toString();
    }

    @Test
    public void appliedJobsPageByTenAndOpenTheirDetails() throws Exception {
        click("menu_applied");
        // The first page holds 10 jobs. The first scroll brings the total to 12, so the second
        // page adds 2. A second scroll leaves it at 12, and a short last page must not show the
        // "record_not_available" message.
        assertEquals(10, jobs().getAdapter().getItemCount());
        assertEquals("Sales Executive", row(0, R.id.row_order_list_tv_createdBy));
        assertEquals("Meridian Retail", row(0, R.id.row_order_list_tv_time));
        Start.scroll();
        assertEquals(12, jobs().getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, find("record_not_available").getVisibility());
        Start.scroll();
        assertEquals(12, jobs().getAdapter().getItemCount());
        // Row 1 must be laid out before it can be clicked, so the list goes back to the top and
        // settles first.
        jobs().scrollToPosition(0);
        Start.settle();
        jobs().findViewHolderForAdapterPosition(1).itemView.performClick();
        Start.settle();
        assertTrue(current() instanceof JobDetails);
        assertEquals("Delivery Associate", ((TextView) find("job_title")).getText().toString());
        assertEquals("QuickShip Logistics", ((TextView) find("job_company")).getText().toString());
        assertEquals("Delivery Associate wanted in Pune. Evening shifts, training given.", ((TextView) find("job_description")).getText().toString());
        assertEquals(View.VISIBLE, find("job_applied").getVisibility());
    }

    @Test
    public void appliedJobsWithTheServerDownLeaveNoDialogOpen() throws Exception {
        // Setting the HTTPS proxy port to 1 makes the request fail. The old value is restored in
        // finally so later tests reach the server again.
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1");
        try {
            click("menu_applied");
        } finally {
            System.setProperty("https.proxyPort", port);
        }
        // The most recently created dialog must no longer be showing once the request has failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void swipedFavouriteIsRemovedOnTheServer() throws Exception {
        click("menu_favourite");
        assertEquals(3, jobs().getAdapter().getItemCount());
        assertEquals("Data Entry Operator", row(1, R.id.row_order_list_tv_createdBy));
        // Swiping row 0 removes it locally and shows the toast. Reopening the menu fetches the
        // list again and still gets 2 items, which shows the removal reached the server. The job
        // that was at row 1 moves to row 0, and its details show no applied marker.
        Start.swipe(0);
        assertEquals("The job has been removed from your favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(2, jobs().getAdapter().getItemCount());
        click("menu_favourite");
        assertEquals(2, jobs().getAdapter().getItemCount());
        assertEquals("Data Entry Operator", row(0, R.id.row_order_list_tv_createdBy));
        jobs().findViewHolderForAdapterPosition(0).itemView.performClick();
        Start.settle();
        assertEquals("Data Entry Operator", ((TextView) find("job_title")).getText().toString());
        assertEquals(View.GONE, find("job_applied").getVisibility());
    }
}
