/*
 * Robolectric tests for the login screen, with the stub server reset after each launch. The
 * launched activity is kept in login so tests can check that a failed attempt leaves it current.
 * The tests cover required-field hints, server error messages, and what a successful login saves
 * into the MySingleton store. They also cover the OTP dialog for unverified numbers, completing a
 * signup that lacks an email, forgotten passwords, kept referral codes, and the offline path.
 * ApiServer.cleartext is expected to stay 0 after the flows that send credentials.
 */
package com.cyteno;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.cyteno.Activity.CompleteQuickSignup;
import com.cyteno.Activity.LoginActivity;
import com.cyteno.Activity.Main2Activity;
import com.cyteno.Manager.HttpURLManager;
import com.cyteno.Utility.MySingleton;
import com.cyteno.stubs.ApiServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.cyteno.Start.click;
import static com.cyteno.Start.current;
import static com.cyteno.Start.find;
import static com.cyteno.Start.logIn;
import static com.cyteno.Start.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Activity login;

    @Before
    public void open() throws Exception {
        login = Start.launch();
        ApiServer.reset();
    }

    /**
     * The store read through getData returns "" for a key that was never saved, as the offline
     * test expects.
     */
    private MySingleton prefs() {
        return MySingleton.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startOpensLoginLogsDeviceAndAsksForLocation() {
        assertTrue(login instanceof LoginActivity);
        assertNotNull(find("login_et_username"));
        assertNotNull(find("login_et_pass"));
        assertNotNull(find("login_bt_login"));
        // The first log under the "FindJobs Crash" tag must mention device_Id. assertArrayEquals
        // checks order too, so coarse location must be requested before fine location.
        assertTrue(ShadowLog.getLogsForTag("FindJobs Crash").get(0).msg.contains("device_Id"));
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                shadowOf(login).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void emptyFieldsGetRedHintsAndNoLogin() throws Exception {
        click("login_bt_login");
        EditText user = (EditText) find("login_et_username");
        assertEquals("Enter mobile number or email", user.getHint().toString());
        // Missing fields are reported through red hint text, not setError, and no request moves
        // the app off the login screen.
        assertEquals(Color.RED, user.getCurrentHintTextColor());
        assertEquals("Enter password", ((EditText) find("login_et_pass")).getHint().toString());
        assertEquals(login, current());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        logIn("9876543210", "wrong");
        assertEquals("Incorrect username or password.", ShadowToast.getTextOfLatestToast());
        assertEquals(login, current());
    }

    @Test
    public void verifiedUserIsSavedAndOpensMainScreen() throws Exception {
        logIn("asha@example.com", "secret123");
        // Although this login uses an email, the phone number saved comes from the server's
        // account data. The password is saved as "", so it is not kept on the device.
        assertEquals("tok-asha", prefs().getData("token"));
        assertEquals("9876543210", prefs().getData("phone_number"));
        assertEquals("", prefs().getData("password"));
        assertEquals(0, ApiServer.cleartext);
        assertTrue(current() instanceof Main2Activity);
    }

    @Test
    public void accountWithoutFirstNameLogsIn() throws Exception {
        // Before logging in, the account's first name is blanked directly through the stub's
        // edit-profile endpoint with that account's token. Login must then still reach the main
        // screen and save "" as the first name.
        HttpURLManager.postData("https://www.api-host.example/api/web/v1/user/edit-profile", new JSONObject().put("first_name", ""), "tok-asha");
        logIn("9876543210", "secret123");
        assertTrue(current() instanceof Main2Activity);
        assertEquals("", prefs().getData("first_name"));
    }

    @Test
    public void accountWithoutEmailCompletesSignupWithOne() throws Exception {
        // This account has no email, so login routes to CompleteQuickSignup. An empty submit sets
        // an error and "ravi@" is rejected. A full address is saved, and after logout it works as
        // the login name, so it reached the server.
        logIn("9123456780", "ravi1234");
        assertTrue(current() instanceof CompleteQuickSignup);
        click("complete_submit");
        assertNotNull(((EditText) find("complete_email")).getError());
        type("complete_email", "ravi@");
        click("complete_submit");
        assertTrue(current() instanceof CompleteQuickSignup);
        type("complete_email", "ravi@example.com");
        click("complete_submit");
        assertTrue(current() instanceof Main2Activity);
        assertEquals("ravi@example.com", prefs().getData("email"));
        assertEquals(0, ApiServer.cleartext);
        click("logout");
        logIn("ravi@example.com", "ravi1234");
        assertTrue(current() instanceof Main2Activity);
    }

    @Test
    public void unverifiedUserVerifiesWithOtpDialog() throws Exception {
        // An unverified number opens the OTP dialog. Five digits only reset the hint. The resent
        // SMS is reduced to its digits, which must be exactly 6.
        logIn("9000000004", "kiran123");
        assertNotNull(find("OTP"));
        type("OTP", "12345");
        click("verify");
        assertEquals("Please enter OTP", ((EditText) find("OTP")).getHint().toString());
        click("resendOTP");
        String otp = ApiServer.lastSms("9000000004").replaceAll("\\D", "");
        assertEquals(6, otp.length());
        logIn("9000000004", "kiran123");
        // A wrong code is built to differ from the real one for sure: 111111 when the real code is
        // 000000, otherwise 000000. Login is repeated so the dialog opens again.
        type("OTP", otp.equals("000000") ? "111111" : "000000");
        click("verify");
        assertEquals("Invalid OTP, please try again.", ShadowToast.getTextOfLatestToast());
        logIn("9000000004", "kiran123");
        // Delivering the SMS makes the app fill the OTP field with its digits. After verification
        // this account continues to CompleteQuickSignup.
        Start.sms(ApiServer.lastSms("9000000004"));
        assertEquals(otp, ((EditText) find("OTP")).getText().toString());
        click("verify");
        assertEquals("Your mobile number is verified successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof CompleteQuickSignup);
    }

    @Test
    public void forgotPasswordChecksTheNumberAndResetsIt() throws Exception {
        click("login_tv_forgotPass");
        // Five digits fail the length check, and an unknown ten-digit number gets the server's
        // not-registered toast.
        type("forget_mobile_number_et", "98765");
        click("send");
        assertEquals("Enter 10 digit mobile number", ((EditText) find("forget_mobile_number_et")).getHint().toString());
        type("forget_mobile_number_et", "9999999999");
        click("send");
        assertEquals("This mobile number is not registered.", ShadowToast.getTextOfLatestToast());
        type("forget_mobile_number_et", "9876543210");
        click("send");
        assertEquals("Your new password has been sent to 9876543210", ShadowToast.getTextOfLatestToast());
        // The greedy ".* " keeps only the text after the last space of the SMS, which is the new
        // password used for the next login.
        String password = ApiServer.lastSms("9876543210").replaceAll(".* ", "");
        logIn("9876543210", password);
        assertTrue(current() instanceof Main2Activity);
    }

    @Test
    public void keptReferralCodeIsSavedAfterLogin() throws Exception {
        // A referral code saved with the "no" flag before login must be sent on login. Afterwards
        // the flag reads "yes" and the code is copied to referred_from_code.
        prefs().saveData("my_referral_code", "9876543210");
        prefs().saveData("is_my_referral_code_done", "no");
        logIn("9123456780", "ravi1234");
        assertEquals("yes", prefs().getData("is_my_referral_code_done"));
        assertEquals("9876543210", prefs().getData("referred_from_code"));
        assertEquals(0, ApiServer.cleartext);
    }

    @Test
    public void noConnectionShowsMessageInsteadOfCallingServer() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app reports a connection issue and never reaches the server.
        // No token is saved and no SMS is recorded for the number.
        shadowOf(manager).setActiveNetworkInfo(null);
        logIn("9876543210", "secret123");
        assertEquals("There are some connection issue", ShadowToast.getTextOfLatestToast());
        assertEquals("", prefs().getData("token"));
        assertNull(ApiServer.lastSms("9876543210"));
    }
}
