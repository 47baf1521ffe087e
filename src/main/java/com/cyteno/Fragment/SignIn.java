/*
 * Runs a sign-in screen that also sets Main2Activity's shared header. It validates the username
 * and password fields, posts them as JSON through HttpURLManager on an AsyncTask, and routes by
 * the reply. A verified login stores profile fields in MySingleton and clears the task into
 * CompleteQuickSignup when the email is blank, or into Main2Activity otherwise. An unverified one
 * saves the phone number and opens an OTP dialog; its verify and resend tasks reuse the token kept
 * in jsonObject1, so they depend on that login having run. A forgot-password dialog posts a
 * 10-digit mobile number, and an SMS listener copies incoming texts into the OTP field.
 */
package com.cyteno.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.cyteno.Activity.CompleteQuickSignup;
import com.cyteno.Activity.Main2Activity;
import com.cyteno.Activity.QuickSignup;
import com.cyteno.Activity.config;
import com.cyteno.Manager.HttpURLManager;
import com.cyteno.Manager.Network;
import com.cyteno.R;
import com.cyteno.Utility.MySingleton;
import com.cyteno.presenter.receiver.SmsListener;
import com.cyteno.presenter.receiver.SmsReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class SignIn extends Fragment implements DialogInterface.OnDismissListener {
    /**
     * Static, so its value outlives this fragment and is shared by every instance. onDismiss
     * starts a reset request only when it equals "1" ignoring case, and the forgot dialog's cancel
     * button sets it back to "-1".
     */
    public static String dialogButtonStatus = "-1";
    /**
     * Static hand-off for the 10-digit mobile number typed in the forgot dialog; the send button
     * stores it before starting ForgetPassAsync, which reads it on the background thread.
     */
    public static String emailData;
    Typeface typefacethin, typefaceBold, robotoRegular, robotobold;
    EditText forgetEmail;
    AlertDialog alertDialog;
    config config;
    /**
     * Holds the "data" object from the last successful login reply. VerifyOTP and ResendOTP read
     * its token, and VerifyOTP persists its fields, so both need a login to have filled it first.
     * The error branch of PostDataOnServer declares a local with the same name and leaves this
     * field untouched.
     */
    JSONObject jsonObject1;
    /**
     * Set only when showDialog builds the OTP dialog; before that, the SMS listener's write into
     * it fails and is caught there.
     */
    EditText OTP;
    private EditText emailEdt, passEDt;
    private Button submit;
    private String email, pass;
    private TextView forget, signUp;
    private BroadcastReceiver receiver;
    private Network network;
    /**
     * Shared by PostDataOnServer, ForgetPassAsync, VerifyOTP and the SMS listener. Each one
     * replaces it with a new dialog, so a dismiss call closes only the most recently created one;
     * ResendOTP keeps its own field instead.
     */
    ProgressDialog progressDialog;

    /**
     * Runs the permission check once on creation, so the READ_SMS prompt can appear before the
     * first login tap; the check's result is ignored here. It also binds the SMS listener.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout attributes on the layout's root that need a parent
        // are not applied; the view is not attached here, and the fragment manager attaches the
        // returned view.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_signin, null);
        initializationView(rootView);
        listenerView();
        isStoragePermissionGranted();
        callReceiver();
        return rootView;
    }

    private void initializationView(View rootView) {
        // These static views belong to Main2Activity and must be non-null here. The header is
        // shown with "Sign In" while its icon and the logout button are hidden.
        Main2Activity.header.setVisibility(View.VISIBLE);
        Main2Activity.header_icon.setVisibility(View.GONE);
        Main2Activity.logout.setVisibility(View.GONE);
        // Fonts are loaded from assets before the setTypeface calls below use them. getActivity()
        // must be attached, which holds during onCreateView.
        typefacethin = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sofia_regular-webfont.ttf");
        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sofia_bold-webfont.ttf");
        robotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        robotobold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
        Main2Activity.header.setText("Sign In");
        Main2Activity.header.setTypeface(robotobold);
        submit = rootView.findViewById(R.id.login_bt_login);
        emailEdt = rootView.findViewById(R.id.login_et_username);
        passEDt = rootView.findViewById(R.id.login_et_pass);
        forget = rootView.findViewById(R.id.login_tv_forgotPass);
        signUp = rootView.findViewById(R.id.sign_up_tv);
        // Used by callServer and by the forgot dialog's send button to check connectivity before
        // starting a request.
        network = new Network();

        emailEdt.setTypeface(robotoRegular);
        passEDt.setTypeface(robotoRegular);
        submit.setTypeface(robotoRegular);
        forget.setTypeface(robotobold);
        signUp.setTypeface(robotobold);

    }

    private void listenerView() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap logs in only when both fields are non-empty and READ_SMS is granted. If
                // the permission is missing, the check requests it and this tap does nothing, so
                // the user has to tap again after granting.
                if (validation()) {
                    if (isStoragePermissionGranted()) {
                        // Read after validation, because a failed validation clears the empty
                        // field and puts the error in its hint. PostDataOnServer reads these two
                        // fields, so they must be set before callServer starts it.
                        email = emailEdt.getText().toString();
                        pass = passEDt.getText().toString();
                        Log.i("debugData", email);
                        callServer();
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
                Intent intent = new Intent(getActivity(), QuickSignup.class);
                getActivity().startActivity(intent);
                // Finishing the host activity removes it from the back stack, so Back from
                // QuickSignup does not return here.
                getActivity().finish();
            }
        });

    }

    /**
     * With no connection the request is never started and only a toast shows, so no progress
     * dialog is created.
     */
    private void callServer() {
        if (network.isNetworkConnected(getActivity())) {
            new PostDataOnServer().execute();
        } else {
            Toast.makeText(getActivity(), R.string.network_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fails when the field is empty or its length is not exactly 10; an empty field fails both
     * checks and gets the same hint twice. For "98765" the length is 5, so the text is cleared,
     * the red hint is set and false is returned.
     */
    private boolean forgotvalidation() {
        EditText editTexts[] = {forgetEmail};
        String error[] = {"Enter 10 digit mobile number"};
        Boolean isValidate = true;
        for (int i = 0; i < editTexts.length; i++) {
            if (editTexts[i].getText().length() <= 0) {
                showHintMsg(editTexts[i], error[i]);
                isValidate = false;
            }
        }
        // Only the character count is checked here, so any ten characters the field accepts pass
        // this method.
        if (forgetEmail.getText().toString().length() != 10) {
            showHintMsg(forgetEmail, "Enter 10 digit mobile number");
            isValidate = false;
        }
        return isValidate;
    }

    /**
     * Only checks that each field has text. An empty username gets the login_enter_email hint and
     * an empty password gets the password hint, and every empty field is marked before false is
     * returned, not just the first. Appending "" turns each CharSequence resource into a String.
     */
    private boolean validation() {
        EditText editTexts[] = {emailEdt, passEDt};
        String error[] = {getText(R.string.login_enter_email) + "", getText(R.string.password) + ""};
        Boolean isValidate = true;
        for (int i = 0; i < editTexts.length; i++) {
            if (editTexts[i].getText().length() <= 0) {
                showHintMsg(editTexts[i], error[i]);
                isValidate = false;
            }
        }
        return isValidate;
    }

    /**
     * Clearing the text lets the red hint show in the field itself, so what was typed is lost.
     * Both branches do the same thing because EditText is a TextView; the view passed must be a
     * TextView or a subclass, or the cast fails.
     */
    private void showHintMsg(View view, String errorMSG) {
        if (view instanceof EditText) {
            ((EditText) view).setText("");
            ((EditText) view).setHint(errorMSG);
            ((EditText) view).setHintTextColor(Color.RED);
        } else {
            ((TextView) view).setText("");
            ((TextView) view).setHint(errorMSG);
            ((TextView) view).setHintTextColor(Color.RED);
        }
    }

    /**
     * Takes no execute parameters. It reads the email and pass fields set by the login click and
     * shows the shared progressDialog until the reply is handled.
     */
    class PostDataOnServer extends AsyncTask<String, String, JSONObject> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... strings) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("username", email);
                jsonObject.accumulate("password", pass);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The empty third argument is the token slot: no token exists before login, while
            // VerifyOTP passes the login token in the same position.
            String response = HttpURLManager.postData("https://www.hiresite.example/api/web/v1/user/login", jsonObject, "");
            Log.d("jdoe", response);
            // Stays null when the reply is not valid JSON; onPostExecute then only dismisses the
            // progress dialog.
            JSONObject jsonObject2 = null;
            try {
                jsonObject2 = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject2;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    // Android's JSONObject.getString coerces non-string values, so a numeric
                    // status of 1 also matches "1". A missing "status" or "data" key throws into
                    // the catch below, which only dismisses the dialog.
                    if (jsonObject.getString("status").equals("1")) {
                        emailEdt.setText("");
                        passEDt.setText("");
                        // Kept in the field, not a local, because the OTP dialog's tasks later
                        // need its token and profile values.
                        jsonObject1 = jsonObject.getJSONObject("data");
                        // A mobile_verified value other than "1" (ignoring case) takes the OTP
                        // branch below.
                        if (jsonObject1.getString("mobile_verified").equalsIgnoreCase("1")) {
                            Toast.makeText(getActivity(), "Login Successfully", Toast.LENGTH_LONG).show();
                            MySingleton mySingleton = MySingleton.getInstance(getActivity());
                            // Each field is saved in its own try, so a missing key or a bad value
                            // skips only that field and the others are still stored.
                            try {
                                mySingleton.saveData("token", jsonObject1.getString("token"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                mySingleton.saveData("id", jsonObject1.getString("id"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String name = jsonObject1.getString("first_name");
                                // Upper-cases the first character, so "john" becomes "John". An
                                // empty name makes charAt(0) throw; the catch absorbs it, and
                                // first_name is not saved.
                                mySingleton.saveData("first_name", Character.toUpperCase(name.charAt(0)) + name.substring(1));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String lastName = jsonObject1.getString("last_name");
                                mySingleton.saveData("last_name", Character.toUpperCase(lastName.charAt(0)) + lastName.substring(1));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                mySingleton.saveData("email", jsonObject1.getString("email"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                mySingleton.saveData("phone_number", jsonObject1.getString("phone_number"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                mySingleton.saveData("img_path", jsonObject1.getString("img_path"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // getString turns a JSON null into the text "null", which is why that
                            // comparison is here; isEmpty and length() <= 0 test the same case. A
                            // missing "email" key throws into the outer catch after the profile
                            // has been saved, so no activity is started.
                            if (jsonObject1.getString("email").isEmpty() || jsonObject1.getString("email").length() <= 0 || jsonObject1.getString("email").equalsIgnoreCase("null")) {
                                Intent checkLogin = new Intent(getActivity(), CompleteQuickSignup.class);
                                // Clearing the task removes the sign-in screen from the back
                                // stack, so Back cannot return to it after login.
                                checkLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(checkLogin);

                            } else {
                                Intent checkLogin = new Intent(getActivity(), Main2Activity.class);
                                checkLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(checkLogin);

                            }
                            progressDialog.dismiss();
                        } else {

                            // Saves the phone number before showing the OTP dialog; ResendOTP
                            // later reads it from MySingleton.
                            MySingleton mySingleton = MySingleton.getInstance(getActivity());
                            mySingleton.saveData("phone_number", jsonObject1.getString("phone_number"));

                            showDialog();

                            progressDialog.dismiss();
                        }
                    } else {
                        // This local shadows the jsonObject1 field, so a failed login keeps the
                        // data from any earlier successful one. The password error arrives as JSON
                        // array text; stripping the brackets and quotes turns ["Wrong password."]
                        // into Wrong password. A reply without a "password" key throws, and only
                        // the dialog is dismissed.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String pass_error_str = jsonObject1.getString("password");
                        String pass_error_str2 = pass_error_str.replace("[", "");
                        String pass_error_str3 = pass_error_str2.replace("]", "");
                        pass_error_str3 = pass_error_str3.replaceAll("\"", "");
                        Toast.makeText(getActivity(), pass_error_str3 + "", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }

            } else
                progressDialog.dismiss();

        }
    }

    /**
     * Posts the static emailData under the key "mobile". Its progress dialog cannot be cancelled,
     * so it stays until the reply arrives.
     */
    class ForgetPassAsync extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays null if building the JSON body throws.
            String response = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("mobile", emailData);
                response = HttpURLManager.postData("https://www.hiresite.example/api/web/v1/user/request-password-reset-mobile", jsonObject, "");
                Log.e("asmith Forgotdata", response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }


        @Override
        protected void onPostExecute(String response) {
            progressDialog.dismiss();
            try {
                JSONObject responseObject = new JSONObject(response);
                // The forgot dialog is closed only on status "1", so on failure it stays open and
                // the server's "data" text is shown. alertDialog must still point at that dialog,
                // which holds unless showDialog ran in between.
                if (responseObject.getString("status").equals("1")) {
                    alertDialog.dismiss();
                    Toast.makeText(getActivity(), responseObject.getString("data"), Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(getActivity(), responseObject.getString("data"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows ForgotPassword through the activity's framework fragment manager under the tag
     * "NoticeDialogFragment", not through the support manager this fragment belongs to.
     */
    public void showForgetDialog() {
        ForgotPassword forgotPassword = new ForgotPassword();
        forgotPassword.show(getActivity().getFragmentManager(), "NoticeDialogFragment");


    }

    /**
     * Starts a reset request only when the static status is "1". emailData must already hold the
     * number, because ForgetPassAsync reads it from there.
     */
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialogButtonStatus.equalsIgnoreCase("1")) {
            new ForgetPassAsync().execute();
        }
    }

    /**
     * Builds the OTP dialog and stores it in alertDialog, replacing any forgot dialog held there.
     * The OTP field it sets is the one the SMS listener fills.
     */
    public void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog, null);

        dialog.setView(view);
        OTP = view.findViewById(R.id.OTP);

        LinearLayout cancel = view.findViewById(R.id.cancel);
        LinearLayout verify = view.findViewById(R.id.verify);
        LinearLayout resendOTP = view.findViewById(R.id.resendOTP);
        alertDialog = dialog.create();


        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateOTP()) {

                    // The code goes in through the constructor rather than execute parameters, so
                    // it is captured at tap time.
                    new VerifyOTP(OTP.getText().toString()).execute();
                }

            }

        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new ResendOTP with its own progress dialog, so repeated taps
                // send repeated requests.
                new ResendOTP().execute();

            }

        });
        alertDialog.show();
    }

    /**
     * Builds the forgot-password dialog. The send button validates the number, stores it in
     * emailData and starts ForgetPassAsync only when a connection exists, leaving the dialog open
     * for ForgetPassAsync to close on success.
     */
    public void showForGotDialog() {

        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());

        View view = getActivity().getLayoutInflater().inflate(R.layout.forgot_password, null);
        dialog.setView(view);
        forgetEmail = view.findViewById(R.id.forget_mobile_number_et);

        LinearLayout cancel = view.findViewById(R.id.cancel);
        LinearLayout send = view.findViewById(R.id.send);

        alertDialog = dialog.create();

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forgotvalidation()) {
                    emailData = forgetEmail.getText().toString();
                    if (network.isNetworkConnected(getContext())) {
                        new ForgetPassAsync().execute();
                    } else {
                        Toast.makeText(getContext(), "There are some connection issue", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to "-1" means onDismiss will not start a reset request.
                dialogButtonStatus = "-1";
                alertDialog.dismiss();
            }
        });


        alertDialog.show();
    }


    /**
     * Unlike showHintMsg, this leaves the text and hint color alone and only sets the hint. A hint
     * shows only in an empty field, which is exactly the failing case, so the message is still
     * visible.
     */
    private boolean validateOTP() {
        boolean isValidate = true;

        EditText editText[] = {OTP};
        String errorText[] = {"Please enter OTP"};

        for (int i = 0; i < editText.length; i++) {
            if (editText[i].getText().toString().length() <= 0) {
                isValidate = false;
                editText[i].setHint(errorText[i]);
            }
        }
        return isValidate;
    }

    /**
     * Posts the typed code under "verify_code" with the token from the login data. On success it
     * saves the profile as PostDataOnServer does, but without capitalizing names, and restarts
     * into Main2Activity.
     */
    private class VerifyOTP extends AsyncTask<String, String, String> {
        String otp;

        VerifyOTP(String otp) {
            this.otp = otp;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());

            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("verify_code", otp);
                // A missing token throws JSONException, which is swallowed here, so response stays
                // null.
                response = HttpURLManager.postData("https://www.hiresite.example/api/web/v1/user/verify-sms", jsonObject, jsonObject1.getString("token"));
                Log.e("asmith Forgotdata", response);
            } catch (JSONException e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();
            try {
                JSONObject responseObject = new JSONObject(response);
                // Every getString here is unguarded, so one missing key stops the saving and skips
                // the navigation below, with the OTP dialog already closed.
                if (responseObject.getString("status").equals("1")) {
                    alertDialog.dismiss();

                    MySingleton mySingleton = MySingleton.getInstance(getActivity());
                    mySingleton.saveData("token", jsonObject1.getString("token"));
                    mySingleton.saveData("id", jsonObject1.getString("id"));
                    mySingleton.saveData("first_name", jsonObject1.getString("first_name"));
                    mySingleton.saveData("last_name", jsonObject1.getString("last_name"));
                    mySingleton.saveData("email", jsonObject1.getString("email"));
                    mySingleton.saveData("phone_number", jsonObject1.getString("phone_number"));
                    mySingleton.saveData("img_path", jsonObject1.getString("img_path"));

                    progressDialog.dismiss();
                    // The host activity is finished first; the new-task flags then start
                    // Main2Activity as the only activity in its task.
                    getActivity().finish();
                    Intent intent = new Intent(getContext(), Main2Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    Toast.makeText(getActivity(), responseObject.getString("message"), Toast.LENGTH_LONG).show();
                } else {
                    progressDialog.dismiss();

                    Toast.makeText(getActivity(), responseObject.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Declares its own progressDialog, which shadows the shared field, so its dismiss never closes
     * a dialog started by another task.
     */
    private class ResendOTP extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = null;
            MySingleton mySingleton = MySingleton.getInstance(getActivity());
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.accumulate("email_id", mySingleton.getData("phone_number"));
                // Requests a new code with a GET that carries the token from the login data.
                response = HttpURLManager.getData("https://www.hiresite.example/api/web/v1/user/resend-otp", jsonObject1.getString("token"));


                Log.e("asmith Forgotdata", response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            // The dialog is closed before parsing, so it goes away even when the reply is not
            // valid JSON.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.getString("status").equals("1")) {
                    Toast.makeText(getActivity(), responseObject.getString("data"), Toast.LENGTH_LONG).show();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } else {
                    Toast.makeText(getActivity(), responseObject.getString("data"), Toast.LENGTH_LONG).show();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } catch (JSONException e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }
    }


    /**
     * Registers a listener through SmsReceiver's static bindListener. Any text without the
     * password-sent phrase is copied whole into the OTP field, not just its digits. If the OTP
     * dialog has not been built yet, the write throws, and the catch closes the progress dialog
     * that was just shown.
     */
    private void callReceiver() {

        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                if (!messageText.contains("Your new password has been sent to")) {


                    try {
                        Log.d("Text", messageText);
                        // Shows and dismisses a progress dialog around one synchronous setText,
                        // replacing the shared progressDialog field with no visible wait.
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.show();
                        OTP.setText(messageText);
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            }
        });

    }

    /**
     * Checks READ_SMS. On API 23 and up it returns true when the permission is granted; otherwise
     * it asks the host activity to request it with request code 1 and returns false at once,
     * before the user answers. Below 23 it returns true, because permissions are granted at
     * install.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.READ_SMS)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("permission", "Permission is granted");
                return true;
            } else {

                Log.v("permission", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_SMS}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permission", "Permission is granted");
            return true;
        }
    }


}
