/* The app's start on its host here, Robolectric. It starts the API stand-in (stubs/api), opens the
   launcher activity that the manifest names, prints the screen's texts and saves it as
   target/screen-N.png. Steps given in -Dstart="step; step; ..." then drive the app as a user would:
     type ID TEXT    set the text of the view with that id      click ID|TEXT  tap a view by id or text
     item TEXT       pick an item of the open list dialog        button TEXT    press a dialog's button
     time HH MM      answer the open time picker                 date Y M D     answer the open date picker
                                                                                 (with the nearest day it offers)
     pick PATH       answer the file chooser with that file      camera         answer the camera with a photo
     sms TEXT        deliver an incoming SMS                      deliver NUMBER the stand-in's last SMS to NUMBER arrives
     swipe N         swipe row N of the job list                 scroll         scroll the job list to its end
     grant           allow the permissions the app asks for      back           press back
     select ID TEXT  choose the entry TEXT of the spinner ID
     show            print the screen and save it again
   Started activities are opened as Android would open them; the stand-in prints each call and SMS. */
package com.cyteno;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteno.stubs.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final List<Activity> activities = new ArrayList<>();
    private static Application watched;
    private int screens;

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        show(activity);
        String steps = System.getProperty("start", "");
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("> " + step.trim());
                step(step.trim());
            }
        }
    }

    /* Starts the stand-in and opens the manifest's launcher activity, as a tap on the app's icon does. */
    public static Activity launch() throws Exception {
        ApiServer.start();
        Application app = RuntimeEnvironment.getApplication();
        if (app != watched) {
            watched = app;
            activities.clear();
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
                public void onActivityDestroyed(Activity a) { activities.remove(a); }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            });
        }
        installCamera();
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(main);
        settle();
        return current();
    }

    /* Runs the main looper, its clock moving on a frame at a time, and waits for the app's background tasks until both are quiet,
       then opens the activities the app started. */
    public static void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0, round = 0; quiet < 3 && round < 1500; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals("com.cyteno")
                    && !next.getComponent().getClassName().startsWith("com.aditya")) {
                open(next);
                quiet = 0;
                continue;
            }
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(10);
        }
    }

    @SuppressWarnings("unchecked")
    private static void open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Robolectric.buildActivity(type, intent).setup();
    }

    /* The activity on top: the last one opened that is not finishing. */
    public static Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /* The root view the user sees: a showing dialog's, else the current activity's. */
    public static View screen() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return current().getWindow().getDecorView();
    }

    public static View find(String idOrText) {
        View root = screen();
        int id = root.getResources().getIdentifier(idOrText, "id", "com.cyteno");
        View view = id != 0 ? root.findViewById(id) : null;
        return view != null ? view : withText(root, idOrText);
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /* Taps a view as a finger does (a touch down and up), or the row or layout that holds it when it has no listener of its own. */
    public static void click(String idOrText) throws Exception {
        View view = find(idOrText);
        while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        settle();
    }

    /* Logs in on the login screen (or the Sign In screen) that is showing. */
    public static void logIn(String user, String password) throws Exception {
        type("login_et_username", user);
        type("login_et_pass", password);
        click("login_bt_login");
    }

    public static void type(String id, String text) throws Exception {
        ((EditText) find(id)).setText(text);
        settle();
    }

    public static void sms(String text) throws Exception {
        // An SMS-DELIVER PDU as the radio hands it on: from +910000000000, text in UCS-2.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        byte[] head = {0x00, 0x04, 0x0C, (byte) 0x91, 0x19, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x08,
                0x62, 0x21, 0x01, 0x21, 0x43, 0x65, 0x00, (byte) body.length};
        byte[] pdu = Arrays.copyOf(head, head.length + body.length);
        System.arraycopy(body, 0, pdu, head.length, body.length);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", new Object[]{pdu});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        settle();
    }

    public static void select(String id, String text) throws Exception {
        AdapterView<?> spinner = (AdapterView<?>) find(id);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            View row = spinner.getAdapter().getView(i, null, spinner);
            if (withText(row, text) != null) {
                spinner.setSelection(i);
            }
        }
        settle();
    }

    /* Answers the system's permission dialog: allows every permission of the manifest. */
    public static void grant() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /* Stands in for the device's camera app: it answers ACTION_IMAGE_CAPTURE by writing a photo. */
    public static void installCamera() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    public static void camera() throws Exception {
        Activity activity = current();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The app's FileProvider maps its photo Uri to this folder (res/xml/file_paths.xml).
        Uri target = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), target.getLastPathSegment()))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        settle();
    }

    public static void pick(String path) throws Exception {
        Activity activity = current();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        settle();
    }

    public static void swipe(int row) throws Exception {
        RecyclerView list = (RecyclerView) find("mybook_lv");
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onSwiped(list.findViewHolderForAdapterPosition(row), ItemTouchHelper.LEFT);
        settle();
        list.requestLayout(); // as the end of a real swipe gesture does
        settle();
    }

    public static void scroll() throws Exception {
        RecyclerView list = (RecyclerView) find("mybook_lv");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        list.scrollBy(0, 10);
        settle();
    }

    /* Picks an item of the list dialog on the screen. */
    public static void choose(String item) throws Exception {
        ListView items = listIn(screen());
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItemAtPosition(i).toString().equals(item)) {
                items.performItemClick(items.getChildAt(i), i, i);
            }
        }
        settle();
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void step(String step) throws Exception {
        String[] words = step.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "type":
                String[] field = rest.split(" ", 2);
                type(field[0], field.length > 1 ? field[1] : "");
                break;
            case "click":
                click(rest);
                break;
            case "item":
                choose(rest);
                break;
            case "button":
                ((TextView) find(rest)).performClick();
                settle();
                break;
            case "time":
                String[] hm = rest.split(" ");
                TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
                time.updateTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
                time.getButton(Dialog.BUTTON_POSITIVE).performClick();
                settle();
                break;
            case "date":
                String[] ymd = rest.split(" ");
                DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
                Calendar day = Calendar.getInstance();
                day.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                DatePicker offered = date.getDatePicker();
                day.setTimeInMillis(Math.max(offered.getMinDate(), Math.min(offered.getMaxDate(), day.getTimeInMillis())));
                date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                date.getButton(Dialog.BUTTON_POSITIVE).performClick();
                settle();
                break;
            case "pick":
                pick(rest);
                break;
            case "camera":
                camera();
                break;
            case "sms":
                sms(rest);
                break;
            case "deliver":
                sms(ApiServer.lastSms(rest));
                break;
            case "select":
                String[] choice = rest.split(" ", 2);
                select(choice[0], choice[1]);
                break;
            case "grant":
                grant();
                break;
            case "swipe":
                swipe(Integer.parseInt(rest));
                break;
            case "scroll":
                scroll();
                break;
            case "back":
                current().onBackPressed();
                settle();
                break;
            case "show":
                break;
            default:
                System.out.println("unknown step: " + step);
        }
        show(current());
    }

    private void show(Activity activity) throws Exception {
        View root = screen();
        System.out.println("== " + activity.getClass().getSimpleName() + (root == activity.getWindow().getDecorView() ? "" : " (dialog)"));
        print(root, "  ");
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("  toast: " + toast);
            ShadowToast.reset();
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen-" + (++screens) + ".png");
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  saved " + png.getPath());
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String line = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println(indent + (id.isEmpty() ? "" : id + ": ") + line.replace('\n', ' ')
                    + (text.getError() != null ? "  [error: " + text.getError() + "]" : "") + (view.isEnabled() ? "" : "  [disabled]"));
        } else if (view instanceof AbsSpinner && ((AdapterView<?>) view).getSelectedView() != null) {
            System.out.print(indent + id + " selected:");
            print(((AdapterView<?>) view).getSelectedView(), " ");
        }
        if (view instanceof ViewGroup && !(view instanceof AbsSpinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
