package com.cyteno;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;

import com.cyteno.Activity.LoginActivity;
import com.cyteno.Activity.QuickSignup;
import com.cyteno.Activity.WelcomePage;
import com.cyteno.Utility.MySingleton;
import com.cyteno.stubs.ApiServer;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.cyteno.Start.click;
import static com.cyteno.Start.current;
import static com.cyteno.Start.find;
import static com.cyteno.Start.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @Before
    public void open() throws Exception {
        // The reset runs after the launch, so each test sees the seeded users and an empty SMS
        // record whatever earlier tests registered.
        Start.launch();
        ApiServer.reset();
    }

    /**
     * The two referrer tests below repeat only the two clicks and skip Start.grant.
     */
    private void openSignup() throws Exception {
        click("sign_up_tv");
        click("cont");
        Start.grant();
    }

    /**
     * Every field is typed before the submit, so an empty string is how a test leaves a field
     * blank.
     */
    private void fill(String name, String phone, String password, String confirm, String referral, String pincode) throws Exception {
        type("signup_username", name);
        type("signup_phone", phone);
        type("signup_password", password);
        type("signup_confirm_password", confirm);
        type("signup_referral", referral);
        type("signup_pincode", pincode);
        click("signup_submit");
    }

    /**
     * Gives null rather than throwing when the field shows no error.
     */
    private String error(String id) {
        CharSequence error = ((EditText) find(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void statesOfTheServerLoadIntoTheSpinner() throws Exception {
        openSignup();
        Spinner states = (Spinner) find("sp_stateCode");
        // The count is whatever the spinner's adapter holds after the server's states load.
        // Karnataka landing at position 1 shows that position 0 holds another entry.
        assertEquals(3, states.getCount());
        Start.select("sp_stateCode", "Karnataka");
        assertEquals(1, states.getSelectedItemPosition());
    }

    @Test
    public void signupFieldsAreChecked() throws Exception {
        openSignup();
        // Each field breaks one rule: an empty name, a 5-digit phone, passwords that differ, a
        // 5-digit referral code and a 4-digit pincode.
        fill("", "98765", "abc", "abd", "12345", "5600");
        assertEquals("Please enter your name !", error("signup_username"));
        assertEquals("Please enter 10 digit mobile number", error("signup_phone"));
        assertEquals("Password not Matched", error("signup_confirm_password"));
        assertEquals("Please enter 10 digit referral code", error("signup_referral"));
        assertEquals("Please enter valid pincode", error("signup_pincode"));
        // A blank referral code raises no error here, while both blank password fields do.
        fill("Priya", "9000000001", "", "", "", "560001");
        assertEquals("Please enter Password", error("signup_password"));
        assertEquals("Please enter confirm Password", error("signup_confirm_password"));
        // The server texts an OTP on every registration, so no SMS means the form never reached
        // it.
        assertNull(ApiServer.lastSms("9000000001"));
    }

    @Test
    public void registerThenRightOtpOpensWelcome() throws Exception {
        openSignup();
        Start.select("sp_stateCode", "Karnataka");
        fill("Priya", "9000000001", "pass1234", "pass1234", "", "560001");
        // A 5-digit code is turned away on the device, and the hint asserted next is the sign of
        // that.
        type("OTP", "12345");
        click("verify");
        assertEquals("Please enter OTP", ((EditText) find("OTP")).getHint().toString());
        String otp = ApiServer.lastSms("9000000001").replaceAll("\\D", "");
        // This picks a 6-digit code that is sure to differ from the real one: if the real OTP is
        // 000000 it types 111111, otherwise 000000.
        type("OTP", otp.equals("000000") ? "111111" : "000000");
        click("verify");
        assertEquals("Invalid OTP, please try again.", ShadowToast.getTextOfLatestToast());
        // A resend draws a new OTP, so the code is read from the last SMS again before verifying.
        click("resendOTP");
        assertEquals("OTP has been sent to 9000000001", ShadowToast.getTextOfLatestToast());
        type("OTP", ApiServer.lastSms("9000000001").replaceAll("\\D", ""));
        click("verify");
        assertTrue(current() instanceof WelcomePage);
        assertEquals("1", MySingleton.getInstance(current()).getData("userstatus"));
    }

    @Test
    public void takenPhoneLeadsToLoginAndKeepsTheReferralCode() throws Exception {
        openSignup();
        // This phone number is expected to be one the seed already registered, so the server
        // answers with its taken-number error.
        fill("Asha", "9876543210", "pass1234", "pass1234", "9123456780", "400001");
        assertEquals("This phone number has already been taken.", ShadowToast.getTextOfLatestToast());
        click("cont");
        assertTrue(current() instanceof LoginActivity);
        MySingleton prefs = MySingleton.getInstance(current());
        // The referral code typed at signup outlives the failed registration and is marked not yet
        // done.
        assertEquals("9123456780", prefs.getData("my_referral_code"));
        assertEquals("no", prefs.getData("is_my_referral_code_done"));
    }

    @Test
    public void smsWithTheOtpFillsTheOpenOtpField() throws Exception {
        openSignup();
        fill("Priya", "9000000001", "pass1234", "pass1234", "", "560001");
        // The server's own message is delivered to the device as an incoming SMS, and the OTP
        // field must end up holding just its digits.
        Start.sms(ApiServer.lastSms("9000000001"));
        String otp = ApiServer.lastSms("9000000001").replaceAll("\\D", "");
        assertEquals(otp, ((EditText) find("OTP")).getText().toString());
        click("verify");
        assertTrue(current() instanceof WelcomePage);
    }

    /* Stands in for the Play Store's install-referrer service, which Robolectric lacks. */
    private void playStoreReferrer(final String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        playStore.versionCode = 80837300;
        // The fake Play Store package is installed first, before its service is made resolvable
        // and bindable.
        shadowOf(app.getPackageManager()).installPackage(playStore);
        ComponentName service = new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        Intent bind = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE").setComponent(service);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = service.getPackageName();
        info.serviceInfo.name = service.getClassName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        // Binding to this intent hands back this stub, whose only answer is a Bundle carrying the
        // given referrer under install_referrer.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", referrer);
                return answer;
            }
        });
    }

    @Test
    public void installReferrerWithJyFillsAndLocksTheReferralField() throws Exception {
        playStoreReferrer("jy98765432");
        // The app launches again because the launch in open ran before this referrer service
        // existed.
        Start.launch();
        click("sign_up_tv");
        click("cont");
        assertTrue(current() instanceof QuickSignup);
        EditText referral = (EditText) find("signup_referral");
        assertEquals("jy98765432", referral.getText().toString());
        // A referrer starting with jy is put into the referral field and the field is locked.
        assertFalse(referral.isEnabled());
    }

    @Test
    public void otherInstallReferrerLeavesTheReferralFieldOpen() throws Exception {
        playStoreReferrer("utm_source=google-play");
        Start.launch();
        click("sign_up_tv");
        click("cont");
        EditText referral = (EditText) find("signup_referral");
        // Any other referrer leaves the referral field empty and editable.
        assertEquals("", referral.getText().toString());
        assertTrue(referral.isEnabled());
    }
}
