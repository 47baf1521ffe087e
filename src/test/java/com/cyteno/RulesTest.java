/*
 * Robolectric tests for helpers used by the screens. They cover the IFSC pattern, when
 * EndlessRecylerView asks for another page, how UploadRemoveAdapter removes one entry, how
 * FilePath copies a content Uri into the cache, and that ImageLoader keeps the last request for a
 * view. The last test takes each screen offline and checks it shows the connection message instead
 * of calling the server.
 */
package com.cyteno;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteno.Adapter.UploadRemoveAdapter;
import com.cyteno.EventCallBack;
import com.cyteno.Fragment.BasicInfo;
import com.cyteno.Manager.ImageLoader;
import com.cyteno.Utility.EndlessRecylerView;
import com.cyteno.Utility.FilePath;
import com.cyteno.Utility.RegexUtils;
import com.cyteno.stubs.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.cyteno.Start.click;
import static com.cyteno.Start.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void ifscIsFourLettersAZeroAndSixLettersOrDigits() {
        // A code is valid with four letters, then 0, then six letters or digits, and lowercase is
        // accepted. The failing cases are a fifth character other than 0, a digit among the first
        // four, 10 or 12 characters, and a hyphen.
        assertTrue(RegexUtils.isValidIfsc("SBIN0001234"));
        assertTrue(RegexUtils.isValidIfsc("hdfc0ab12cd"));
        assertFalse(RegexUtils.isValidIfsc("SBIN1001234"));
        assertFalse(RegexUtils.isValidIfsc("SB1N0001234"));
        assertFalse(RegexUtils.isValidIfsc("SBIN000123"));
        assertFalse(RegexUtils.isValidIfsc("SBIN00012345"));
        assertFalse(RegexUtils.isValidIfsc("SBIN0-01234"));
    }

    @Test
    public void endlessListAsksForTheNextPageOnceNearTheEnd() {
        Context context = RuntimeEnvironment.getApplication();
        // Item count is read from size[0] so the test can grow the list later. Rows are at least
        // 100 px high in a 1000 px list, so 10 items fill the screen.
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager layout = new LinearLayoutManager(context);
        list.setLayoutManager(layout);
        final List<Integer> pages = new ArrayList<>();
        final int[] size = {10};
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
                FrameLayout row = new FrameLayout(parent.getContext());
                row.setMinimumHeight(100);
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return size[0]; }
        });
        EndlessRecylerView listener = new EndlessRecylerView(layout) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page);
            }
        };
        layout(list);
        // Scrolling twice at 10 items asks for page 1 once; the second scroll does not repeat the
        // request.
        listener.onScrolled(list, 0, 10);
        listener.onScrolled(list, 0, 10);
        assertEquals(List.of(1), pages);
        // After the list grows to 20, scrolling while still at the top asks for nothing more. Only
        // moving to position 19 asks for page 2.
        size[0] = 20;
        list.getAdapter().notifyDataSetChanged();
        layout(list);
        listener.onScrolled(list, 0, 10);
        assertEquals(List.of(1), pages);
        list.scrollToPosition(19);
        layout(list);
        listener.onScrolled(list, 0, 10);
        assertEquals(List.of(1, 2), pages);
    }

    private static void layout(RecyclerView list) {
        // The list has no window, so it is measured and laid out by hand at 100 x 1000. Without
        // this it has no children and no visible positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);
    }

    @Test
    public void removingAnUploadKeepsTheOthersInOrder() {
        // BasicInfo.removeImage is a static flag, set before the adapter is built, so its value
        // carries over into other tests in the same process.
        BasicInfo.removeImage = true;
        final List<String> removed = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        UploadRemoveAdapter adapter = new UploadRemoveAdapter(new String[]{"a.jpg", "b.jpg", "c.jpg"}, R.layout.doc_upload_remove,
                context, "aadhaar", true, new EventCallBack() {
            @Override
            public void call(String type, String value, String[] data) {
                removed.add(type + ":" + value + ":" + data.length);
            }
        });
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        UploadRemoveAdapter.HomeViewHolder row = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 1);
        // Removing the row bound at position 1 calls back with the type, the removed name and an
        // array of length 3. The count then drops to 2, and rebinding position 1 shows c.jpg, so
        // the remaining order is kept.
        row.itemView.findViewById(R.id.imgRemoveAdhar).performClick();
        assertEquals(List.of("aadhaar:b.jpg:3"), removed);
        assertEquals(2, adapter.getItemCount());
        adapter.onBindViewHolder(row, 1);
        assertEquals("c.jpg", ((TextView) row.itemView.findViewById(R.id.textAdharFileName)).getText().toString());
    }

    @Test
    public void chosenContentIsCopiedIntoTheCacheUnderItsFileName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://com.example.documents/1");
        // A fake provider reports "Documents/cv.pdf" as the display name. getPath must copy the
        // stream into the cache directory as "cv.pdf", using only the part after the last slash,
        // and return that file's path with the same bytes.
        ShadowContentResolver.registerProviderInternal("com.example.documents", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
                cursor.addRow(new Object[]{"Documents/cv.pdf"});
                return cursor;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues values) { return null; }
            public int delete(Uri u, String selection, String[] args) { return 0; }
            public int update(Uri u, ContentValues values, String selection, String[] args) { return 0; }
        });
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream("my resume".getBytes()));
        String path = FilePath.getPath(context, uri);
        assertEquals(new File(context.getCacheDir(), "cv.pdf").getPath(), path);
        assertEquals("my resume", new String(Files.readAllBytes(new File(path).toPath())));
    }

    @Test
    public void imageViewKeepsTheImageItWasLastAskedFor() throws Exception {
        ApiServer.start();
        Context context = RuntimeEnvironment.getApplication();
        ImageView photo = new ImageView(context);
        ImageLoader loader = new ImageLoader(context);
        // A remote image is requested and then replaced by an empty URL with the placeholder.
        // After pending work settles, the view must still hold the placeholder, so the earlier
        // download may not overwrite it.
        loader.displayImage("https://www.api-host.example/user_folders/profile/asha.png", R.mipmap.ic_user, photo);
        loader.displayImage("", R.mipmap.ic_user, photo);
        Drawable placeholder = photo.getDrawable();
        Start.settle();
        assertSame(placeholder, photo.getDrawable());
    }

    @Test
    public void screensOfflineShowTheirConnectionMessage() throws Exception {
        Start.launch();
        ApiServer.reset();
        Start.logIn("9876543210", "secret123");
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Availability, Profile and the signup submit each show the
        // connection message. Signup is reached by logging out, opening sign-up and continuing.
        shadowOf(manager).setActiveNetworkInfo(null);
        click("menu_availability");
        assertEquals("There are some connection issue", ShadowToast.getTextOfLatestToast());
        click("menu_profile");
        assertEquals("There are some connection issue", ShadowToast.getTextOfLatestToast());
        click("logout");
        click("sign_up_tv");
        click("cont");
        Start.grant();
        type("signup_username", "Priya");
        type("signup_phone", "9000000001");
        type("signup_password", "pass1234");
        type("signup_confirm_password", "pass1234");
        type("signup_pincode", "560001");
        click("signup_submit");
        assertEquals("There are some connection issue", ShadowToast.getTextOfLatestToast());
    }
}
