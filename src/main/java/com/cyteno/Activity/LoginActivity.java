/*
 * Runs the login screen. It checks the entered credentials and posts them on a background task. It
 * then stores the returned profile and token through MySingleton and opens either the
 * profile-completion screen or the main screen. When an account's mobile number is not verified,
 * an OTP dialog opens instead; it can be filled by hand or by a text delivered through
 * SmsReceiver, then verified or resent by further AsyncTasks. A forgot-password dialog posts a
 * 10-digit mobile number to a reset endpoint, and a verified login can start a referral lookup
 * that may chain into a save request. Fields such as alertDialog, progressDialog, OTP and
 * jsonObject1 are shared and reassigned by whichever dialog or task ran last.
 */
package com.cyteno.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crash.FirebaseCrash;
import com.cyteno.Fragment.SignIn;
import com.cyteno.Manager.HttpURLManager;
import com.cyteno.Manager.Network;
import com.cyteno.R;
import com.cyteno.Utility.MySingleton;
import com.cyteno.presenter.receiver.SmsListener;
import com.cyteno.presenter.receiver.SmsReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDismissListener so that onDismiss can start the password-reset task. The static
 * fields emailData and dialogButtonStatus are public, so they can be read from outside the
 * activity as well as by the nested tasks.
 */
public class LoginActivity extends AppCompatActivity implements DialogInterface.OnDismissListener {

    private EditText emailEdt, passEDt;
    private Button submit;
    /**
     * Copied from the input fields in the submit handler just before the login task starts;
     * doInBackground reads them from the worker thread.
     */
    private String email, pass;
    /**
     * Reassigned by the login task, the reset task and the SMS listener; each dismiss call acts on
     * whichever instance the field holds when it runs.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the data object of the last login response whose status was "1". It stays set after
     * onPostExecute returns.
     */
    JSONObject jsonObject1;
    Network network;
    private TextView forget, signUp;
    /**
     * Built from this activity in onCreate. The login, OTP and referral tasks read the token and
     * flags through this instance, while the login handler writes through MySingleton.getInstance.
     */
    MySingleton mySingleton;
    /**
     * Code field of the most recently inflated OTP dialog. It is null until showDialog runs;
     * validateOTP and the SMS listener both read it.
     */
    EditText OTP;
    /**
     * Holds the dialog created last, either the forgot-password one or the OTP one, so the dismiss
     * calls in the tasks close that most recent dialog.
     */
    AlertDialog alertDialog;
    InstallReferrerClient referrerClient;
    /**
     * A second MySingleton built from this activity; the install-referrer result and the device id
     * are written through it.
     */
    MySingleton yourPreference;

    Typeface typefacethin, typefaceBold, robotoRegular, robotobold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout is set before any findViewById, and network and both
        // preference objects exist before listenerView starts the referrer connection and before
        // FirebaseCrashAndAnalytics reads stored values. The SMS listener is bound last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        network = new Network();
        mySingleton = new MySingleton(this);
        yourPreference = new MySingleton(this);
        setSupportActionBar(toolbar);
        initializationView();
        listenerView();
        FirebaseCrashAndAnalytics();
        isStoragePermissionGranted();
        callReceiver();
    }

    /**
     * Loads the typefaces from assets, binds the login views and applies fonts. It must run before
     * listenerView, which attaches listeners to these view fields.
     */
    private void initializationView() {
        typefacethin = Typeface.createFromAsset(getAssets(), "fonts/sofia_regular-webfont.ttf");
        typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/sofia_bold-webfont.ttf");
        robotoRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        robotobold = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        submit = (Button) findViewById(R.id.login_bt_login);
        emailEdt = (EditText) findViewById(R.id.login_et_username);
        passEDt = (EditText) findViewById(R.id.login_et_pass);
        forget = (TextView) findViewById(R.id.login_tv_forgotPass);
        signUp = (TextView) findViewById(R.id.sign_up_tv);
        network = new Network();

        typefacethin = Typeface.createFromAsset(getAssets(), "fonts/sofia_regular-webfont.ttf");
        typefaceBold = Typeface.createFromAsset(getAssets(), "fonts/sofia_bold-webfont.ttf");
        // Only the Roboto faces reach the views: regular for the two inputs and the button, bold
        // for the two text links.
        emailEdt.setTypeface(robotoRegular);
        passEDt.setTypeface(robotoRegular);
        submit.setTypeface(robotoRegular);
        forget.setTypeface(robotobold);
        signUp.setTypeface(robotobold);
    }

    /**
     * Wires the three click handlers and opens the install-referrer connection. The connection
     * result arrives later on the listener callback, not during this call.
     */
    private void listenerView() {

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validation marks every empty field with a red hint and stops here. Otherwise
                // connectivity is checked, and callServer checks it a second time before starting
                // the task.
                if (validation()) {
                    if (network.isNetworkConnected(LoginActivity.this)) {
                        // The text is read only after both checks pass, so email and pass hold
                        // exactly what the task will send.
                        email = emailEdt.getText().toString();
                        pass = passEDt.getText().toString();
                        Log.i("debugData", email);
                        callServer();
                    } else {
                        Toast.makeText(LoginActivity.this, "There are some connection issue", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForGotDialog();
            }
        });

        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is called before startActivity, so pressing back on the signup screen
                // does not return to this activity.
                Intent intent = new Intent(LoginActivity.this, QuickSignup.class);
                finish();
                startActivity(intent);
            }
        });

        // A new client is built and connected on each onCreate; it is used once and ended inside
        // the setup callback.
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override

            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only the OK code reads the referrer. For the two other listed codes, or any
                // other code, nothing is stored, and the connection is ended after the switch in
                // every case.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        // Connection established.
                        try {
                            getReferralUser();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app.
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection couldn't be established.
                        break;
                }
                // getReferralUser runs synchronously inside the OK branch, so the referrer has
                // already been read when the connection is ended here.
                referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    /**
     * Reads the raw referrer string. If it contains the marker "jy" in any letter case, the string
     * is stored under the key with its original casing; otherwise an empty string is stored, so
     * each OK connection overwrites the key. Example: "utm_source=JY42" is stored as is, while
     * "utm_source=play" stores "".
     */
    private void getReferralUser() throws RemoteException {
        ReferrerDetails response = referrerClient.getInstallReferrer();
        String referrerData = response.getInstallReferrer();
        Log.e("TAG", "Install referrer:" + response.getInstallReferrer());

        if (referrerData.toLowerCase().contains("jy")) {
            yourPreference.saveData("referrel_code_new1234", referrerData);
        } else {
            yourPreference.saveData("referrel_code_new1234", "");
        }
    }

    /**
     * Rechecks connectivity before starting PostDataOnServer. When offline it shows the
     * string-resource message, not the literal text used by the click handler.
     */
    private void callServer() {
        if (network.isNetworkConnected(LoginActivity.this)) {
            new PostDataOnServer().execute();
        } else {
            Toast.makeText(LoginActivity.this, R.string.network_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Validates the forgot-password field, which only exists after showForGotDialog has run. An
     * empty field gets the hint from the loop and then fails the length test too, so the same hint
     * is set twice.
     */
    private boolean forgotvalidation() {
        boolean valid = true;
        EditText[] editTexts = {forgetEmail};
        String hintMsg[] = {"Enter 10 digit mobile number"};

        for (int i = 0; i < editTexts.length; i++) {

            if (editTexts[i].getText().length() <= 0) {
                showHintMsg(editTexts[i], hintMsg[i]);
                valid = false;
            }

        }
        // The length is counted in characters, not digits: "98765" (5) fails, while any
        // 10-character text such as "9876543210" passes.
        if (forgetEmail.getText().toString().length() != 10) {
            valid = false;
            showHintMsg(forgetEmail, "Enter 10 digit mobile number");
        }

        return valid;

    }

    /**
     * Checks only for emptiness, with no format check. The loop does not stop at the first
     * failure, so every empty field is marked.
     */
    private boolean validation() {
        boolean valid = true;
        EditText[] editTexts = {emailEdt, passEDt};
        // Kept parallel to editTexts by index; appending "" turns the CharSequence from getText
        // into a String.
        String hintMsg[] = {getText(R.string.login_enter_email) + "", getText(R.string.password) + ""};

        for (int i = 0; i < editTexts.length; i++) {
            if (editTexts[i].getText().length() <= 0) {
                showHintMsg(editTexts[i], hintMsg[i]);
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Clears the field and shows msg as a red hint, so the message appears where the user's input
     * was. EditText is a TextView subclass, so both branches do the same work.
     */
    private void showHintMsg(View view, String msg) {
        if (view instanceof EditText) {
            EditText etDummy = (EditText) view;
            etDummy.setText("");
            etDummy.setHint(msg);
            etDummy.setHintTextColor(Color.parseColor("#FF0000"));
        } else {
            TextView tvDummy = (TextView) view;
            tvDummy.setText("");
            tvDummy.setHint(msg);
            tvDummy.setHintTextColor(Color.parseColor("#FF0000"));
        }
    }

    /**
     * onPreExecute shows the spinner on the UI thread. doInBackground posts the credentials and
     * parses the reply, and onPostExecute interprets it back on the UI thread.
     */
    class PostDataOnServer extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            // On a fresh object, accumulate stores the value like put. A JSONException is logged,
            // and the post still goes ahead with whatever was added.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("username", email);
                jsonObject.accumulate("password", pass);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The third argument carries the stored token in the other tasks; login passes an
            // empty one.
            String jsonResp = HttpURLManager.postData("https://www.hiringhub.example/api/web/v1/user/login", jsonObject, "");
            Log.d("mira", jsonResp);
            // A body that is not valid JSON leaves response null, and onPostExecute treats that as
            // failure by only dismissing the spinner.
            JSONObject response = null;
            try {
                response = new JSONObject(jsonResp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(JSONObject response) {
            if (response != null) {

                try {
                    // Status "1" means the server accepted the credentials. Any other value is
                    // handled by the error branch, which reads its message from data.password.
                    String status = response.getString("status");
                    if (status.equals("1")) {
                        jsonObject1 = response.getJSONObject("data");

                        // A mobile_verified of "1" (case ignored) completes login. Otherwise only
                        // the phone number and token are saved, and the OTP dialog opens so that
                        // VerifyOTP and ResendOTP can send that token.
                        if (jsonObject1.getString("mobile_verified").equalsIgnoreCase("1")) {
                            Toast.makeText(LoginActivity.this, "Login Successfully", Toast.LENGTH_LONG).show();
                            MySingleton mysingleton = MySingleton.getInstance(LoginActivity.this);
                            mysingleton.saveData("token", jsonObject1.getString("token"));
                            mysingleton.saveData("id", jsonObject1.getString("id"));

                            String firstName = jsonObject1.getString("first_name");
                            // Only the first character is upper-cased, e.g. "abc" becomes "Abc";
                            // an empty name is stored unchanged.
                            mysingleton.saveData("first_name", firstName.isEmpty() ? firstName : Character.toUpperCase(firstName.charAt(0)) + firstName.substring(1));
                            String lastName = "";
                            // A missing key or an empty last name throws, either JSONException or
                            // StringIndexOutOfBoundsException. The catch swallows it and leaves ""
                            // to be stored.
                            try {
                                lastName = jsonObject1.getString("last_name");
                                lastName = Character.toUpperCase(lastName.charAt(0)) + lastName.substring(1);
                            } catch (Exception e) {

                            }
                            mysingleton.saveData("last_name", lastName);
                            mysingleton.saveData("email", jsonObject1.getString("email"));
                            mysingleton.saveData("phone_number", jsonObject1.getString("phone_number"));
                            mysingleton.saveData("img_path", jsonObject1.getString("img_path"));

                            // The spinner is dismissed before navigating, so it is closed before
                            // the activity finishes.
                            progressDialog.dismiss();

                            // The referral lookup starts only while is_my_referral_code_done is
                            // "no" and my_referral_code is exactly 10 characters. updateReferral
                            // sets the flag to "yes" once it succeeds.
                            if (mySingleton.getData("is_my_referral_code_done").equalsIgnoreCase("no")) {
                                if (mySingleton.getData("my_referral_code").length() == 10) {
                                    new fetchReferral().execute();
                                }
                            }

                            // Email counts as absent when it is empty or the literal text "null",
                            // which is what getString returns for a JSON null. Absent email goes
                            // to CompleteQuickSignup with is_it_first "1"; otherwise Main2Activity
                            // with "2". Both clear the task, so back does not return to login.
                            if (jsonObject1.getString("email").isEmpty() || jsonObject1.getString("email").length() <= 0 || jsonObject1.getString("email").equalsIgnoreCase("null")) {
                                Intent intent = new Intent(LoginActivity.this, CompleteQuickSignup.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mysingleton.saveData("is_it_first", "1");
                                startActivity(intent);
                            } else {
                                mysingleton.saveData("is_it_first", "2");
                                Intent intent = new Intent(LoginActivity.this, Main2Activity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                            finish();
                        } else {
                            MySingleton mysingleton = MySingleton.getInstance(LoginActivity.this);
                            mysingleton.saveData("phone_number", jsonObject1.getString("phone_number"));
                            mysingleton.saveData("token", jsonObject1.getString("token"));
                            showDialog();
                            progressDialog.dismiss();
                        }
                    } else {
                        // Expects data.password to hold text such as ["Wrong password"]; an array
                        // comes back from getString as JSON text, so brackets and quotes are
                        // stripped, leaving Wrong password. If the key is missing, JSONException
                        // is thrown and the catch below only closes the spinner, with no toast.
                        String msg = response.getJSONObject("data").getString("password")
                                .replace("[", "")
                                .replace("]", "");
                        msg = msg.replaceAll("\"", "");
                        Toast.makeText(LoginActivity.this, msg + "", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            } else {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Starts ForgetPassAsync only when the static dialogButtonStatus reads "1" (case ignored). Any
     * other value, including the initial "-1", does nothing.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialogButtonStatus.equalsIgnoreCase("1")) {
            ForgetPassAsync callServer = new ForgetPassAsync();
            callServer.execute();
        }
    }


    /**
     * Shows a spinner that cannot be cancelled and posts the number from emailData with an empty
     * token. On status "1" it closes the dialog held in alertDialog. In either case it toasts the
     * server's message, so on failure the dialog stays open for another try.
     */
    class ForgetPassAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... arr) {
            String jsonResp = null;
            try {
                JSONObject jsonObject1 = new JSONObject();
                // emailData is set by the send handler just before this task is executed.
                jsonObject1.accumulate("mobile", emailData);
                jsonResp = HttpURLManager.postData("https://www.hiringhub.example/api/web/v1/user/request-password-reset-mobile", jsonObject1, "");
                Log.e("tomas Forgotdata", jsonResp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonResp;
        }

        @Override
        protected void onPostExecute(String response) {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    alertDialog.dismiss();
                    Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaced on each showForGotDialog call; forgotvalidation reads it, so validation must only
     * run after that dialog has been inflated.
     */
    EditText forgetEmail;
    public static String emailData;

    /**
     * Inflates a new forgot-password dialog on each call and replaces both forgetEmail and
     * alertDialog with it.
     */
    public void showForGotDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(LoginActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.forgot_password, null);
        mBuilder.setView(mView);
        forgetEmail = mView.findViewById(R.id.forget_mobile_number_et);

        LinearLayout cancel = (LinearLayout) mView.findViewById(R.id.cancel);
        LinearLayout send = (LinearLayout) mView.findViewById(R.id.send);

        alertDialog = mBuilder.create();
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is copied to emailData after validation passes but before the network
                // check, so the static holds the latest valid input even when offline.
                if (forgotvalidation()) {
                    emailData = forgetEmail.getText().toString();
                    if (network.isNetworkConnected(LoginActivity.this)) {
                        ForgetPassAsync callServer = new ForgetPassAsync();
                        callServer.execute();
                    } else {
                        Toast.makeText(LoginActivity.this, "There are some connection issue", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the status field on SignIn, not the one on this class, before closing the
                // dialog.
                SignIn.dialogButtonStatus = "-1";
                alertDialog.dismiss();
            }
        });


        alertDialog.show();

    }

    /*--------------------------------------OTP Integration----------------------------------------------*/
    //--------------------------------- showDialog UI Integration-------------------------------------------

    public static String dialogButtonStatus = "-1";

    /**
     * Builds a new OTP dialog and stores it in OTP and alertDialog. Verify needs exactly six
     * characters, starts VerifyOTP and closes the dialog at once without waiting for the result;
     * resend leaves the dialog open.
     */
    public void showDialog() {

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(LoginActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.dialog, null);
        mBuilder.setView(mView);
        OTP = mView.findViewById(R.id.OTP);

        LinearLayout cancel = (LinearLayout) mView.findViewById(R.id.cancel);
        LinearLayout verify = (LinearLayout) mView.findViewById(R.id.verify);
        LinearLayout resendOTP = (LinearLayout) mView.findViewById(R.id.resendOTP);

        alertDialog = mBuilder.create();
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateOTP()) {
                    // The typed code is passed into the constructor on the UI thread, so the
                    // background thread never reads the view.
                    VerifyOTP verifyOTP = new VerifyOTP(OTP.getText().toString());
                    verifyOTP.execute();
                    alertDialog.dismiss();
                }
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResendOTP resendOTPExe = new ResendOTP();
                resendOTPExe.execute();
            }
        });
        alertDialog.show();

    }

    //----------------------------------OTP verification integration work ---------------------------------------------------
    private void callReceiver() {
        // Registers a callback that puts the received text into the OTP field. An OTP dialog is
        // opened first only if alertDialog is still null; if a forgot-password dialog already
        // exists and OTP is therefore null, the exception from setText lands in the catch, which
        // closes the spinner.
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {

                if (alertDialog == null) {
                    showDialog();
                }
                try {
                    Log.d("TextOtp", messageText);
                    // The spinner is shown and dismissed in the same call around setText.
                    progressDialog = new ProgressDialog(LoginActivity.this);
                    progressDialog.show();
                    // The message text goes in verbatim; the six-character rule is checked only
                    // when verify is pressed.
                    OTP.setText(messageText);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
            }
        });
    }

    /**
     * Posts the code with the stored token. On status "1" it records userstatus and is_it_first
     * "1" and opens CompleteQuickSignup, clearing the task; otherwise it toasts the server's
     * message.
     */
    private class VerifyOTP extends AsyncTask<String, String, String> {

        String otp;
        /**
         * Shadows the activity's progressDialog, so this task dismisses only its own spinner.
         */
        ProgressDialog progressDialog;

        VerifyOTP(String otp) {
            this.otp = otp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... arr) {
            String jsonResp = null;
            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.accumulate("verify_code", otp);
                // The token used here is the one saved in the unverified branch of the login
                // response.
                jsonResp = HttpURLManager.postData("https://www.hiringhub.example/api/web/v1/user/verify-sms", jsonObject1, mySingleton.getData("token"));
                Log.e("Forgotdata", jsonResp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonResp;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    alertDialog.dismiss();
                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    MySingleton mysingleton = MySingleton.getInstance(LoginActivity.this);

                    // Stores the status text, which is "1" on this path.
                    mysingleton.saveData("userstatus", status);
                    mysingleton.saveData("is_it_first", "1");

                    Intent intent = new Intent(LoginActivity.this, CompleteQuickSignup.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Any six characters pass, e.g. "123456", while "12345" fails. On failure only the hint
     * changes and the typed text stays, so the hint shows only when the field is empty.
     */
    private boolean validateOTP() {
        boolean valid = true;
        if (OTP.getText().toString().length() != 6) {
            valid = false;
            OTP.setHint("Please enter OTP");
        }
        return valid;
    }

    /**
     * Requests a new code with a GET carrying the stored token. The server's data text is shown as
     * a toast in both outcomes, and on status "1" the dialog held in alertDialog is closed.
     */
    private class ResendOTP extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... arr) {
            String jsonResp = null;
            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.accumulate("email_id", mySingleton.getData("phone_number"));
                // Sent as a GET with the stored token.
                jsonResp = HttpURLManager.getData("https://www.hiringhub.example/api/web/v1/user/resend-otp", mySingleton.getData("token"));
                Log.e("Forgotdata", jsonResp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonResp;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // Each dismiss is guarded by isShowing; after the first call closes the spinner, the
            // later guards see false and skip.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    alertDialog.dismiss();
                    Toast.makeText(LoginActivity.this, jsonObject.getString("data"), Toast.LENGTH_LONG).show();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, jsonObject.getString("data"), Toast.LENGTH_LONG).show();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (JSONException e) {
                // A body that is not JSON is caught here and only closes the spinner, with no
                // toast.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    }
    //---------------------------Referral Code---------------------------//

    private class updateReferral extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String referralCode;

        /**
         * Posts the given referral code with the stored token. On status "1",
         * is_my_referral_code_done becomes "yes", which stops the login path from starting the
         * lookup again; referred_from_code is stored only when the message contains
         * "successfully".
         */
        updateReferral(String referralCode) {
            this.referralCode = referralCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arr) {
            String jsonResp = null;
            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.accumulate("referral_code", referralCode);
                jsonResp = HttpURLManager.postData("https://www.hiringhub.example/api/web/v1/user/save-referal-code", jsonObject1, mySingleton.getData("token"));
                Log.e("Forgotdata", jsonResp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonResp;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    if (jsonObject.getString("message").contains("successfully")) {
                        mySingleton.saveData("referred_from_code", referralCode);
                    }
                    mySingleton.saveData("is_my_referral_code_done", "yes");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the user's referral with a GET carrying the token. On status "1" it stores the
     * referring code and name and sets IS_REFRARAL_DONE. Otherwise it clears both values and, when
     * my_referral_code is 10 characters, submits it through updateReferral, giving the chain
     * login, fetchReferral, updateReferral.
     */
    private class fetchReferral extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arr) {
            String jsonResp = null;
            try {
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.accumulate("text", "");
                jsonResp = HttpURLManager.getData("https://www.hiringhub.example/api/web/v1/user/get-user-referal-code", mySingleton.getData("token"));
                Log.e("Forgotdata", jsonResp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonResp;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("status").equals("1")) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    mySingleton.saveData("referred_from_code", data.getString("referred_from_code"));
                    mySingleton.saveData("referred_from_name", data.getString("referred_from_name"));
                    mySingleton.saveData("IS_REFRARAL_DONE", "yes");
                } else {
                    mySingleton.saveData("referred_from_code", "");
                    mySingleton.saveData("referred_from_name", "");

                    // Uses the same 10-character test as the login handler before chaining into
                    // updateReferral.
                    if (mySingleton.getData("my_referral_code").length() == 10) {
                        new updateReferral(mySingleton.getData("my_referral_code")).execute();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static and assigned in FirebaseCrashAndAnalytics during onCreate.
     */
    public static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Despite the name, checks the coarse and fine location permissions. It returns true when both
     * are granted or when the SDK is below 23, which has no runtime permissions. Otherwise it
     * requests both with request code 1 and returns false; the answer arrives later in
     * onRequestPermissionsResult. onCreate ignores the return value.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.v("permission", "Permission is granted");
                return true;
            } else {
                Log.v("permission", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permission", "Permission is granted");
            return true;
        }
    }

    /**
     * Only forwards to super, so a grant or denial for request code 1 triggers nothing in this
     * activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Saves ANDROID_ID under device_id, then reads it back together with profile fields stored by
     * an earlier login, and writes them as one JSON line through FirebaseCrash. onCreate runs this
     * before any login on this screen, so the values come from the previous session.
     */
    private void FirebaseCrashAndAnalytics() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        String android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        yourPreference.saveData("device_id", android_id);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.accumulate("user_Id", yourPreference.getData("id"));
            jsonObject.accumulate("user_name", yourPreference.getData("first_name"));
            jsonObject.accumulate("user_email", yourPreference.getData("email"));
            jsonObject.accumulate("user_phone", yourPreference.getData("phone_number"));
            // Read back right after the save above, so it matches android_id.
            jsonObject.accumulate("device_Id", yourPreference.getData("device_id"));

            FirebaseCrash.logcat(Log.DEBUG, "FindJobs Crash", jsonObject.toString());
        } catch (Exception j) {
            j.printStackTrace();
        }

    }

}
