/*
 * Runs a quick signup screen that loads a state list from the server, checks the form, posts a
 * registration request and then walks the user through SMS OTP verification. onCreate loads fonts
 * and views, starts GetDataStateList to fill stateDataList and the spinner, wires the listeners
 * and binds an SMS listener. On submit, isvalidated copies the form into String fields that
 * PostDataOnServer then reads on its background thread. A successful reply stores the returned
 * token in MySingleton, and ResendOTP and VerifyOTP send that token with their requests. The
 * activity field progressDialog and the dialog fields otpDialog and OTP are shared across these
 * tasks, listeners and the SMS callback.
 */
package com.cyteno.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.cyteno.Adapter.StateSpinnerAdapter;
import com.cyteno.Manager.HttpURLManager;
import com.cyteno.Manager.Network;
import com.cyteno.Model.StateData;
import com.cyteno.R;
import com.cyteno.Utility.MySingleton;
import com.cyteno.presenter.receiver.SmsListener;
import com.cyteno.presenter.receiver.SmsReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickSignup extends AppCompatActivity {
    private Button signup_submit;
    private TextView login,header;
    private EditText signup_username;
    private EditText signup_phone,signup_pincode;
    private EditText signup_password,signup_confirm_password,signup_referral;
    private Typeface typefacethin,typefaceBold,robotoRegular,robotobold;
    /**
     * Snapshot of the form taken by isvalidated; PostDataOnServer and its onPostExecute read these
     * values, not the EditTexts, so they match what was validated.
     */
    private String username,phone,password,cpassword,referral,pincode;
    private Network network;
    private MySingleton mySingleton;
    /**
     * Holds the most recent registration task; each submit tap creates a new one.
     */
    private PostDataOnServer sendDataOnServer;
    /**
     * Shared by PostDataOnServer and the SMS callback, so whichever ran last owns it; ResendOTP,
     * VerifyOTP and GetDataStateList use their own dialogs instead.
     */
    private ProgressDialog progressDialog;
    private JSONObject jsonObject1;
    private EditText OTP;
    /**
     * Each is replaced every time its show method runs, so a reference always points at the latest
     * dialog built.
     */
    private AlertDialog otpDialog,infoDialog,registeredUserDialog;
    public static double userCurrLat,userCurrLng;
    public static String emailData;

    private AppCompatSpinner sp_stateCode;
    StateSpinnerAdapter stateSpinnerAdapter;
    /**
     * spinnerPos is the last selected position; state_id is the id of the StateData at that
     * position and stays 0 until a real state is picked, and that value is what the registration
     * request sends.
     */
    int spinnerPos,state_id;
    /**
     * Filled by GetDataStateList and handed to the spinner adapter, so a spinner position is also
     * an index into this list.
     */
    List<StateData> stateDataList =new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_signup);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        network = new Network();
        mySingleton = MySingleton.getInstance(this);

        // Only checks and does not prompt; the info dialog's button later calls
        // isStoragePermissionGranted, which raises the system request.
        if(!checkStoragePermissionGranted()){
            showInfoDialog();
        }
        // Fonts and views must exist before setTypeface and viewListener dereference them, so
        // these three calls keep this order.
        initTypeFace();
        initView();
        setTypeface();
        // Runs asynchronously; the spinner has no adapter until the task's onPostExecute calls
        // showStateList.
        new GetDataStateList().execute();
        viewListener();
        // Lets an incoming SMS fill the OTP field without the user typing it.
        callReceiver();


        // A saved referral code pre-fills the field and locks it, so the stored code is the one
        // validated and posted; an empty saved value leaves the field editable.
        signup_referral.setText(mySingleton.getData("referrel_code_new1234"));
        if(!mySingleton.getData("referrel_code_new1234").isEmpty())
        {
            signup_referral.setEnabled(false);
            signup_referral.setFocusable(false);
        }

    }

    /**
     * Appends a "Select State" placeholder with id 0 after the server's states and selects index
     * getCount(); for example 3 states give 4 entries with the placeholder at index 3. A null or
     * empty list leaves the spinner without an adapter.
     */
    private void showStateList(List<StateData> stateDataList) {
        if (stateDataList != null && stateDataList.size() > 0) {
            // The parameter is the same list object as the field, so the placeholder also lands in
            // stateDataList, which onItemSelected indexes.
            stateDataList.add(new StateData(0, "dummy", "Select State", "dummy"));
            stateSpinnerAdapter = new StateSpinnerAdapter(this, R.layout.domain_row, R.id.tvDomain, stateDataList);
            sp_stateCode.setAdapter(stateSpinnerAdapter);
            // The item listener skips a position equal to getCount(), so this initial selection
            // leaves state_id unchanged.
            sp_stateCode.setSelection(stateSpinnerAdapter.getCount());
        }
    }

    private void initView() {
        signup_confirm_password=(EditText)findViewById(R.id.signup_confirm_password);
        signup_password=(EditText)findViewById(R.id.signup_password);
        signup_username=(EditText)findViewById(R.id.signup_username);
        signup_phone=(EditText)findViewById(R.id.signup_phone);
        signup_referral=(EditText)findViewById(R.id.signup_referral);
        signup_pincode=(EditText)findViewById(R.id.signup_pincode);

        signup_submit=(Button)findViewById(R.id.signup_submit);
        header=(TextView) findViewById(R.id.header);
        login=(TextView) findViewById(R.id.login_tv);

        sp_stateCode = (AppCompatSpinner)findViewById(R.id.sp_stateCode);
    }
    private void initTypeFace(){
        typefacethin=Typeface.createFromAsset(getAssets(), "fonts/sofia_regular-webfont.ttf");
        typefaceBold=Typeface.createFromAsset(getAssets(), "fonts/sofia_bold-webfont.ttf");
        robotoRegular=Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        robotobold=Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
    }
    /**
     * Only the Roboto faces are applied here; robotoRegular is also set on the OTP field in
     * showDialog.
     */
    private void setTypeface(){
        signup_username.setTypeface(robotoRegular);
        signup_phone.setTypeface(robotoRegular);
        signup_submit.setTypeface(robotobold);
        header.setTypeface(robotobold);
        login.setTypeface(robotobold);
    }
    private void viewListener(){
        signup_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first because it also snapshots the fields. A missing permission
                // starts a request and returns false, so that tap stops and the user must tap
                // again once permissions are granted.
                if(isvalidated()==true) {
                    if(isStoragePermissionGranted()) {
                        if (network.isNetworkConnected(QuickSignup.this) == true) {

                            Log.i("debugData", username);
                            Log.i("debugData", phone);
                            sendDataOnServer = new PostDataOnServer();
                            sendDataOnServer.execute();
                        } else {
                            Toast.makeText(QuickSignup.this, "There are some connection issue", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The signup screen is finished before login opens, so back from login does not
                // return here.
                Intent i=new Intent(QuickSignup.this,LoginActivity.class);
                finish();
                startActivity(i);
            }
        });
        sp_stateCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerPos = position;
                // Skips the index that showStateList selects at start, so only a real pick updates
                // state_id and the row colour.
                if (position != sp_stateCode.getCount()) {
                    // A null view fails instanceof, which keeps findViewById from running on null.
                    if (view instanceof View) {
                        View viewtextView = view.findViewById(R.id.viewBottom);
                        viewtextView.setBackgroundColor(Color.WHITE);
                    }
                    // Works because stateDataList and the adapter share one list, so position and
                    // index agree.
                    state_id = stateDataList.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Runs every check instead of stopping at the first failure, so all field errors show
     * together. Rules: name non-empty, phone exactly 10 characters, both passwords non-empty and
     * equal, referral either empty or exactly 10 characters, pincode at least 6 characters (for
     * example "56001" fails). Lengths are character counts only, and the state choice is not
     * checked here.
     */
    private boolean isvalidated() {
        username=signup_username.getText().toString();
        phone=signup_phone.getText().toString();
        password=signup_password.getText().toString();
        cpassword=signup_confirm_password.getText().toString();
        referral=signup_referral.getText().toString();
        pincode=signup_pincode.getText().toString();

        boolean valid=true;
        if(username.length()<=0){
            signup_username.setError("Please enter your name !");
            valid=false;
        }else {
            signup_username.setError(null);
        }
        if(phone.length()!=10){
            signup_phone.setError("Please enter 10 digit mobile number");
            valid=false;
        }else {
            signup_phone.setError(null);
        }
        if(password.length()<=0){
            signup_password.setError("Please enter Password");
            valid=false;
        }else {
            signup_password.setError(null);
        }
        if(cpassword.length()<=0){
            signup_confirm_password.setError("Please enter confirm Password");
            valid=false;
        }else {
            signup_confirm_password.setError(null);
        }
        // Runs after the per-field checks, so a mismatch overwrites any error set on the password
        // fields above.
        if(!password.equals(cpassword)){
            signup_password.setError("Password not Matched");
            signup_confirm_password.setError("Password not Matched");
            valid=false;
        }
        if(referral.length()>0) {
            if (referral.length() != 10) {
                signup_referral.setError("Please enter 10 digit referral code");
                valid = false;
            }
        }

        if(pincode.isEmpty() || pincode.length()<6){
            signup_pincode.setError("Please enter valid pincode");
            valid = false;
        }

        return valid;
    }



    /**
     * Posts the registration as JSON, sending empty strings for profile fields the quick form does
     * not collect.
     */
    class PostDataOnServer extends AsyncTask<String,String,String > {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field because onPostExecute and the SMS callback dismiss it
            // through that field.
            progressDialog= new ProgressDialog(QuickSignup.this);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {

            JSONObject postDataParams = new JSONObject();
            String response = null;
            try {
                postDataParams.accumulate("first_name",username);
                postDataParams.accumulate("last_name","");
                postDataParams.accumulate("gender","");
                postDataParams.accumulate("phone_number",phone);
                postDataParams.accumulate("email","");
                postDataParams.accumulate("address","");
                postDataParams.accumulate("dob","");
                postDataParams.accumulate("role_type","user");
                postDataParams.accumulate("img_path","");
                postDataParams.accumulate("password",password);
                postDataParams.accumulate("confirm_password",cpassword);
                postDataParams.accumulate("device_id","");
                // Sent as a number; it is 0 when no state was selected.
                postDataParams.accumulate("state_id",state_id);
                postDataParams.accumulate("city_id","");
                postDataParams.accumulate("zipcode",pincode);
                postDataParams.accumulate("referral_code",referral);


                // No token exists before registering, so an empty one is passed; if building the
                // JSON throws, response stays null.
                response = HttpURLManager.postData("https://www.signup-api.example/api/web/v1/user/register", postDataParams, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(String response) {
            try
            {
                JSONObject jObj = new JSONObject(response);
                String stauts = jObj.getString("status");

                // Uses contains, so any status string holding the digit 1 counts as success, for
                // example "1" or "10".
                if (stauts.contains("1"))
                {
                    // The returned token is saved here and later sent by ResendOTP and VerifyOTP;
                    // VerifyOTP changes is_it_first from "0" to "1" after a successful code.
                    JSONObject data = jObj.getJSONObject("data");
                    String userName,userPhone,userToken,userStatus;
                    userName = data.getString("userName");
                    userPhone = data.getString("phoneNumber");
                    userToken = data.getString("userToken");
                    userStatus = data.getString("userStatus");
                    Log.i("OTPstatus",userStatus);
                    mySingleton.saveData("first_name",userName);
                    mySingleton.saveData("phone_number",userPhone);
                    mySingleton.saveData("zipcode",pincode);
                    mySingleton.saveData("token",userToken);
                    mySingleton.saveData("userstatus",userStatus);
                    mySingleton.saveData("is_it_first","0");

                    // A saved status of "0" opens the OTP dialog; a "1" takes no further step on
                    // this screen.
                    if(mySingleton.getData("userstatus").equalsIgnoreCase("0")) {
                        showDialog();
                    }else if(mySingleton.getData("userstatus").equalsIgnoreCase("1"))
                    {

                    }

                    Toast.makeText(QuickSignup.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
                else {
                    // On failure the server's data object holds per-field message arrays; each
                    // lookup below has its own try so a missing key for one field does not skip
                    // the other.
                    progressDialog.dismiss();
                    Log.i("findjobdata", jObj.getString("data"));
                    Log.i("findjobdata", jObj.toString());
                    JSONObject data = jObj.getJSONObject("data");
                    try {
                        // A non-empty first message under "user-phone_number" is shown, a
                        // 10-character referral is kept for later with its done flag set to "no",
                        // and the dialog that leads to login opens.
                        if (data.getJSONArray("user-phone_number").get(0).toString().length() > 0) {

                            Log.i("findjobdata", data.getJSONArray("user-phone_number").get(0).toString());
                            Toast.makeText(QuickSignup.this, data.getJSONArray("user-phone_number").get(0).toString(), Toast.LENGTH_SHORT).show();
                            if(referral.length()==10){
                                mySingleton.saveData("my_referral_code",referral);
                                mySingleton.saveData("is_my_referral_code_done","no");

                            }else {
                                Log.i("referral","lenth Not matches");
                            }

                            showDialogRegisteredUser();



                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        // Shows the first email error message when the server returns one.
                        if (data.getJSONArray("user-email").get(0).toString().length() > 0) {
                            Log.i("findjobdata", data.getJSONArray("user-email").get(0).toString());
                            Toast.makeText(QuickSignup.this, data.getJSONArray("user-email").get(0).toString(), Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            } catch (JSONException e) {
                // A reply that cannot be parsed as this JSON only closes the progress dialog; no
                // message is shown.
                progressDialog.dismiss();
            }

        }
    }

    /**
     * Accepts exactly 6 characters. On failure it changes the hint, not the error, and Android
     * shows a hint only while the field is empty.
     */
    private boolean validateOTP() {
        boolean valid = true;
        String Otp = OTP.getText().toString();
        if (Otp.length() != 6) {
            OTP.setHint("Please enter OTP");
            valid = false;
        }
        return valid;
    }
    /**
     * Builds a new dialog on each call and reassigns OTP and otpDialog, so the SMS callback and
     * VerifyOTP always work on the latest one.
     */
    public void showDialog()
    {
        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog, null);
        dialogBuilder.setView(dialogView);

        OTP=(EditText)dialogView.findViewById(R.id.OTP);
        OTP.setTypeface(robotoRegular);

        LinearLayout cancel=(LinearLayout) dialogView.findViewById(R.id.cancel);
        LinearLayout verify=(LinearLayout) dialogView.findViewById(R.id.verify);
        LinearLayout resendOTP=(LinearLayout) dialogView.findViewById(R.id.resendOTP);


        otpDialog = dialogBuilder.create();

        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateOTP()==true){
                    // The code is read when verify is tapped and handed to the task, so later
                    // edits do not change a request already sent.
                    new VerifyOTP(OTP.getText().toString()).execute();

                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });
        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ResendOTP().execute();
            }
        });
        otpDialog.show();
    }

    /**
     * Uses its own progressDialog field, which hides the activity's, so a resend does not disturb
     * the registration dialog.
     */
    private class ResendOTP extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog= new ProgressDialog(QuickSignup.this);
            progressDialog.show();

        }
        @Override
        protected String doInBackground(String... params) {
            JSONObject postDataParams = new JSONObject();
            String response=null;
            try {
                postDataParams.accumulate("email_id", phone);
                // Sends a GET with the saved token; postDataParams is not passed to this call.
                response = HttpURLManager.getData("https://www.signup-api.example/api/web/v1/user/resend-otp",mySingleton.getData("token"));

                Log.e("Forgotdata", response);
            }catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if(progressDialog.isShowing())
                progressDialog.dismiss();

            try {
                JSONObject jObj = new JSONObject(response);
                String status = jObj.getString("status");

                // Both outcomes show the server's message; only the status decides which branch
                // runs.
                if (status.equals("1"))
                { Toast.makeText(QuickSignup.this, jObj.getString("message"), Toast.LENGTH_LONG).show();
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();

                }else {
                    Toast.makeText(QuickSignup.this, jObj.getString("message"), Toast.LENGTH_LONG).show();
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                }

            } catch (JSONException e) {
                if(progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }

    }

    /**
     * Posts the OTP with the saved token. Success closes the OTP dialog, saves status "1" and
     * is_it_first "1", and opens WelcomePage.
     */
    private class VerifyOTP extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String otp;
        VerifyOTP(String otp)
        {
            this.otp=otp;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog= new ProgressDialog(QuickSignup.this);
            progressDialog.show();

        }
        @Override
        protected String doInBackground(String... params) {
            JSONObject postDataParams = new JSONObject();
            String response=null;
            try {

                postDataParams.accumulate("verify_code", otp);
                response = HttpURLManager.postData("https://www.signup-api.example/api/web/v1/user/verify-sms", postDataParams,mySingleton.getData("token"));

                Log.e("Forgotdata", response);
            }catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            progressDialog.dismiss();

            try {
                JSONObject jObj = new JSONObject(response);
                String status = jObj.getString("status");

                if (status.equals("1"))
                {
                    otpDialog.dismiss();
                    progressDialog.dismiss();
                    Toast.makeText(QuickSignup.this, jObj.getString("message"), Toast.LENGTH_LONG).show();

                    MySingleton mySingleton = MySingleton.getInstance(QuickSignup.this);
                    mySingleton.saveData("userstatus",status);
                    mySingleton.saveData("is_it_first","1");
                    Intent i = new Intent(QuickSignup.this,WelcomePage.class);
                    // NEW_TASK with CLEAR_TASK removes this screen and everything beneath it, so
                    // back from WelcomePage cannot return to signup.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);

                    finish();
                }else {
                    // A rejected code leaves the OTP dialog open so the user can retry or resend.
                    progressDialog.dismiss();
                    Toast.makeText(QuickSignup.this, jObj.getString("message"), Toast.LENGTH_LONG).show();
                }



            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Cannot be dismissed by tapping outside, so the user has to press continue, which dismisses
     * it and starts the permission request.
     */
    public void showInfoDialog()
    {
        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.infodialog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);

        LinearLayout cont=(LinearLayout) dialogView.findViewById(R.id.cont);

        infoDialog = dialogBuilder.create();
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                infoDialog.dismiss();
                isStoragePermissionGranted();
            }
        });

        infoDialog.show();
    }

    @Override
    public void onBackPressed() {

        // super finishes the activity, then the login screen is opened in its place.
        super.onBackPressed();
        Intent i = new Intent(this,LoginActivity.class);
        finish();
        startActivity(i);
    }

    /**
     * Checks CALL_PHONE and both location permissions. On API 23 and above, if any is missing it
     * requests those plus READ_SMS with request code 1 and returns false at once, because the
     * user's answer arrives asynchronously. READ_SMS is requested but not checked, so a denied
     * READ_SMS does not block a true result.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.v("permission", "Permission is granted");
                return true;
            } else {

                Log.v("permission", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS, Manifest.permission.CALL_PHONE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permission", "Permission is granted");
            return true;
        }
    }
    /**
     * Same three checks as isStoragePermissionGranted but never prompts, so onCreate can decide
     * whether to show the info dialog first.
     */
    public  boolean checkStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                Log.v("permission", "Permission is granted");
                return true;
            } else {
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permission", "Permission is granted");
            return true;
        }
    }
    private void callReceiver()
    {
        // The listener is bound through a static method on SmsReceiver, so an SMS can arrive
        // before any OTP dialog exists; the callback builds one in that case.
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                if(otpDialog==null)
                    showDialog();
                try {
                    Log.d("TextOtp",messageText);

                    progressDialog = new ProgressDialog(QuickSignup.this);
                    progressDialog.show();
                    // The whole message text goes into the field; no code is pulled out of it, so
                    // it passes validateOTP only if the message is exactly 6 characters.
                    OTP.setText(messageText);
                    progressDialog.dismiss();

                }catch (Exception e){
                    e.printStackTrace();
                    if(progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                }

            }
        });

    }

    /**
     * Shown when the phone number is already registered; it cannot be dismissed by tapping
     * outside, and its button opens login and finishes this screen.
     */
    private void showDialogRegisteredUser()
    {
        AlertDialog.Builder dialogBuilder;
        dialogBuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.registereduserdialog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);

        LinearLayout cont=(LinearLayout) dialogView.findViewById(R.id.cont);

        registeredUserDialog = dialogBuilder.create();
        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                registeredUserDialog.dismiss();
                Intent i = new Intent(QuickSignup.this,LoginActivity.class);
                startActivity(i);
                finish();
            }
        });

        registeredUserDialog.show();
    }


    /**
     * Fetches the user's referral details with the saved token. Status "1" saves the referrer's
     * code and name and marks the referral done; any other status clears both saved values.
     */
    private class fetchReferral extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            JSONObject postDataParams = new JSONObject();
            String response=null;
            try {
                postDataParams.accumulate("text", "");
                response = HttpURLManager.getData("https://www.signup-api.example/api/web/v1/user/get-user-referal-code",mySingleton.getData("token"));
                Log.e("Forgotdata", response);
            }catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            try {
                JSONObject jObj = new JSONObject(response);
                String status = jObj.getString("status");

                if (status.equals("1"))
                {
                    JSONObject data= jObj.getJSONObject("data");
                    mySingleton.saveData("referred_from_code",data.getString("referred_from_code"));
                    mySingleton.saveData("referred_from_name",data.getString("referred_from_name"));
                    mySingleton.saveData("IS_REFRARAL_DONE","yes");


                }else {

                    mySingleton.saveData("referred_from_code","");
                    mySingleton.saveData("referred_from_name","");
                    if(signup_referral.getText().length()==10){

                        // The check reads the EditText at response time, so a code typed after
                        // submit is the one used.
                        new updateReferral(signup_referral.getText().toString());

                    }

                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a referral code with the saved token. On status "1" it always marks the referral done,
     * but saves the code as referred_from_code only when the message contains "successfully".
     */
    private class updateReferral extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        String referralCode;
        updateReferral(String referralCode)
        {
            this.referralCode=referralCode;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            JSONObject postDataParams = new JSONObject();
            String response=null;
            try {
                postDataParams.accumulate("referral_code", referralCode);
                response = HttpURLManager.postData("https://www.signup-api.example/api/web/v1/user/save-referal-code", postDataParams,mySingleton.getData("token"));
                Log.e("Forgotdata", response);
            }catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);


            try {
                JSONObject jObj = new JSONObject(response);
                String status = jObj.getString("status");

                if (status.equals("1"))
                {
                    if(jObj.getString("message").contains("successfully")){
                        mySingleton.saveData("referred_from_code",referralCode);
                    }
                    mySingleton.saveData("is_my_referral_code_done","yes");

                }

            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }


    /**
     * Loads states with no token. Each entry becomes a StateData of id, country code, name and
     * abbreviation, appended to stateDataList before showStateList adds the placeholder.
     */
    class GetDataStateList extends AsyncTask<String,String,String >
    {
        /**
         * Created when the task object is built in onCreate, on the UI thread, before onPreExecute
         * shows it.
         */
        ProgressDialog  progressDialog = new ProgressDialog(QuickSignup.this);
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... strUrl) {

            return HttpURLManager.getData("https://www.signup-api.example/api/web/v1/user/get-state","");
        }
        @Override
        protected void onPostExecute(String s) {
            Log.e("data",s);
            try {
                JSONObject jsonObject=new JSONObject(s);
                // getInt also accepts a numeric string, so both 1 and "1" count as success here.
                int status=jsonObject.getInt("status");
                if (status==1){
                    JSONArray jsonArray=jsonObject.getJSONArray("data");
                    for (int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObj=jsonArray.getJSONObject(i);
                        int id=jsonObj.getInt("id");
                        String code=jsonObj.getString("fk_c_country_code");
                        String s_name=jsonObj.getString("s_name");
                        String stateAbrr=jsonObj.getString("state_abbrev_code");
                        stateDataList.add(new StateData(id,code,s_name,stateAbrr));

                    }

                    showStateList(stateDataList);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
            // Runs after both success and a parse error, so the dialog closes either way.
            progressDialog.dismiss();
        }
    }
}
