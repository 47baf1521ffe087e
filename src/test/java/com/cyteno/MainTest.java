/*
 * Robolectric tests for Main2Activity after logging in as 9876543210. Menu items swap the fragment
 * in R.id.container and set the static Main2Activity.header text. Logout clears the token and
 * returns to LoginActivity. The tests also cover the welcome slides, the About Us web view and the
 * full sign-in, password-reset and OTP flow inside the SignIn fragment.
 */
package com.cyteno;

import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cyteno.Activity.AvailabilityNew;
import com.cyteno.Activity.LoginActivity;
import com.cyteno.Activity.Main2Activity;
import com.cyteno.Activity.WelcomePage;
import com.cyteno.Fragment.About_us;
import com.cyteno.Fragment.AppliedJobList;
import com.cyteno.Fragment.FavouriteJobList;
import com.cyteno.Fragment.Profile;
import com.cyteno.Fragment.SignIn;
import com.cyteno.Utility.MySingleton;
import com.cyteno.stubs.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.cyteno.Start.click;
import static com.cyteno.Start.current;
import static com.cyteno.Start.find;
import static com.cyteno.Start.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void logIn() throws Exception {
        Start.launch();
        ApiServer.reset();
        Start.logIn("9876543210", "secret123");
    }

    private Fragment shown() {
        // Returns the fragment now in the container. The cast fails if the current activity is not
        // Main2Activity.
        return ((Main2Activity) current()).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void menuOpensEachScreenAndLogoutEndsTheSession() throws Exception {
        assertTrue(shown() instanceof Profile);
        assertEquals("Profile", Main2Activity.header.getText().toString());
        // Each menu id pairs with the header text it must set, and screens holds the expected
        // fragment class at the same index. Profile comes last, so returning to the first screen
        // is checked too.
        String[][] menu = {{"menu_availability", "Availability"}, {"menu_applied", "Applied Jobs"},
                {"menu_favourite", "Favourite Jobs"}, {"menu_about", "About Us"}, {"menu_signin", "Sign In"}, {"menu_profile", "Profile"}};
        Class<?>[] screens = {AvailabilityNew.class, AppliedJobList.class, FavouriteJobList.class, About_us.class, SignIn.class, Profile.class};
        for (int i = 0; i < menu.length; i++) {
            click(menu[i][0]);
            assertEquals(screens[i], shown().getClass());
            assertEquals(menu[i][1], Main2Activity.header.getText().toString());
        }
        click("logout");
        assertTrue(current() instanceof LoginActivity);
        // After logout the token reads "", the same as a key that was never saved.
        assertEquals("", MySingleton.getInstance(current()).getData("token"));
    }

    @Test
    public void welcomeSlidesLeadToTheMainScreen() throws Exception {
        // WelcomePage is built directly rather than reached by navigation. "skip" must finish it
        // and open Main2Activity. A second instance checks that "getStarted" leads to the same
        // screen.
        WelcomePage welcome = Robolectric.buildActivity(WelcomePage.class).setup().get();
        Start.settle();
        click("skip");
        assertTrue(welcome.isFinishing());
        assertTrue(current() instanceof Main2Activity);
        Robolectric.buildActivity(WelcomePage.class).setup();
        Start.settle();
        click("getStarted");
        assertTrue(current() instanceof Main2Activity);
    }

    @Test
    public void aboutUsShowsTheTextInAWebView() throws Exception {
        click("menu_about");
        WebView web = (WebView) find("webview");
        // getLastLoadData only sees content passed as data, so the About Us text must be loaded
        // that way and not from a URL.
        assertTrue(shadowOf(web).getLastLoadData().data.contains("connecting the right candidates with the right employers"));
    }

    @Test
    public void signInLogsInWithOtpAndResetsPasswords() throws Exception {
        Start.grant();
        click("menu_signin");
        // An empty login in the SignIn fragment gets the password hint, and a three-digit number
        // fails the reset form's length check.
        click("login_bt_login");
        assertEquals("Enter password", ((EditText) find("login_et_pass")).getHint().toString());
        click("login_tv_forgotPass");
        type("forget_mobile_number_et", "123");
        click("send");
        assertEquals("Enter 10 digit mobile number", ((EditText) find("forget_mobile_number_et")).getHint().toString());
        type("forget_mobile_number_et", "9000000004");
        click("send");
        assertEquals("Your new password has been sent to 9000000004", ShadowToast.getTextOfLatestToast());
        // Only the text after the last space of the reset SMS is kept and used as the new
        // password.
        String password = ApiServer.lastSms("9000000004").replaceAll(".* ", "");

        Start.logIn("9000000004", password);
        // The account is unverified, so the OTP dialog opens. An empty verify sets the hint,
        // resend toasts the number, and a made-up code is rejected. The digits from the real SMS
        // fill the field, and verifying logs in with token tok-kiran, no saved password and the
        // Profile fragment shown.
        click("verify");
        assertEquals("Please enter OTP", ((EditText) find("OTP")).getHint().toString());
        click("resendOTP");
        assertEquals("OTP has been sent to 9000000004", ShadowToast.getTextOfLatestToast());
        type("OTP", "12345");
        click("verify");
        assertEquals("Invalid OTP, please try again.", ShadowToast.getTextOfLatestToast());
        Start.sms(ApiServer.lastSms("9000000004"));
        assertEquals(ApiServer.lastSms("9000000004").replaceAll("\\D", ""), ((EditText) find("OTP")).getText().toString());
        click("verify");
        assertEquals("tok-kiran", MySingleton.getInstance(current()).getData("token"));
        assertEquals("", MySingleton.getInstance(current()).getData("password"));
        assertEquals(0, ApiServer.cleartext);
        assertTrue(current() instanceof Main2Activity);
        assertTrue(shown() instanceof Profile);
    }
}
