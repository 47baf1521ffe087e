package com.cyteno.Fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aditya.filebrowser.Constants;
import com.aditya.filebrowser.FileChooser;
import com.cyteno.Adapter.MySpinnerAdapter;
import com.cyteno.Adapter.UploadRemoveAdapter;
import com.cyteno.EventCallBack;
import com.cyteno.Manager.HttpURLManager;
import com.cyteno.Manager.ImageLoader;
import com.cyteno.Manager.Network;
import com.cyteno.R;
import com.cyteno.Utility.FilePath;
import com.cyteno.Utility.FileUtils;
import com.cyteno.Utility.MySingleton;
import com.cyteno.Utility.RegexUtils;
import com.cyteno.Utility.RoundedImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment whose state lives in many member fields shared between UI callbacks and AsyncTask
 * callbacks; every onPostExecute runs on the main thread, so those fields are only written by one
 * thread at a time, except for doInBackground bodies that read fields such as selectedFilePath,
 * stateid and sPin.
 */
public class BasicInfo extends Fragment {
    private TextView appVersion;

    /**
     * Adapters for the three upload lists; each is replaced whenever its comma-separated file
     * string is rebuilt, and enableEdit calls notifyDataSetChanged on whichever of them is
     * non-null.
     */
    public UploadRemoveAdapter uploadResumeRemoveAdapter;
    public UploadRemoveAdapter uploadRemoveAdapter;
    public UploadRemoveAdapter uploadCehqueAdapter;

    /**
     * Index into list (the qualification entries) that PostDataOnServer uses to pick the
     * qualification key; written by the qualification spinner listener and by
     * GetQualificationService when it restores the saved value.
     */
    int quaPos = 0;
    private EditText dob;
    private EditText mobileEt, basic_frag_bankName,basic_frag_bank_Account_no,basic_frag_bank_ifsc;
    private EditText locationEt;
    private EditText pincodeEt;
    private TextView candidateId;
    private EditText userName;
    private Spinner spinnerSexButton;
    Spinner spinner;
    private Spinner stateSP, citySP;
    private Calendar calendar;
    private String gender;
    private ProgressBar mProgressBar, mAadharProgressBar;
    private TextView clickToViewResume, clickToViewAadhar, filename, filenameAadhar,textAdhar,textUploadOption;
    ImageView download, downloadAadhar;
    /**
     * Declared here but not assigned anywhere in this class.
     */
    List<String> docPaths;
    private Button update, submit;
    private Spinner titleSP, expSP, spUploadOption;
    private LinearLayout spUploadLayout;
    private ProgressDialog progressDialog;
    private ArrayAdapter<String> type_adapter, title_adapter, exp_adapter, state_adapter, city_adapter;
    /**
     * Whole JSON response of the last successful or failed PIN lookup; GetCityService reads its
     * data.city_id to choose which city to select once the city list for the new state has loaded.
     */
    JSONObject searchStateResponseByPin;
    /**
     * Parallel lists: for each pair the display list at index i matches the id list at index i,
     * and index 0 is always a placeholder whose id is "0", so a spinner position can be used
     * directly as an index into the id list.
     */
    private ArrayList<String> title_id, exp_id, cityList, cityListId, stateList, stateListId, exp_val, title_val;
    JobCriteria.PostDataOnServer sendDataOnServer;
    /**
     * type and exp hold the job title id and experience id chosen at update time and are posted as
     * job_title_id and experience_id; imagePath is copied from Profile.imageString in validation.
     */
    private String type, exp, imagePath;
    private ImageView uploadFile, uploadAadharFile, imgUploadCheque;
    private EditText aadhaar_num;
    private RelativeLayout relAdhrLayout, relDelUploadresume;
    private ProgressDialog myprogressDialog;
    private String stateid;
    private String statename;
    private String cityid;
    private String cityname;
    /**
     * Initial year, month and day shown by the date picker; listenerView sets them to today's date
     * minus 18 years.
     */
    private int month, year, day;
    /**
     * EditText that the next picked date is written to; set by showDatePicker before the dialog
     * opens.
     */
    private EditText globalEditText;
    private ArrayList<String> listSex;
    ArrayAdapter<String> adapter;
    String strUserName, strFirstName, strLastName, strDOB, strPhoneNum, strLocation, strEmail, str_pincode;
    String bName, bAcc, bIFSC;
    RadioButton Residence, Office, other;
    /**
     * Address type code posted to the server: "0" residence, "1" office, "2" other, as mapped in
     * getEditTextValue and read back in GetDataProfile.
     */
    String addressType = "0";
    Typeface typefacethin,robotoRegular,robotobold,typefaceBold;
    /**
     * Qualification entries, each a map with "key" and "value"; replaced wholesale by
     * GetQualificationService and indexed with quaPos when posting.
     */
    List<HashMap<String, String>> list = new ArrayList<>();

    private RecyclerView aadhar_recycler_view,cncl_upload_resume_rcycl,cncl_upload_cheque_rcycl;
    /**
     * Spinner positions restored after the state and city lists load; position 0 is the
     * placeholder entry.
     */
    private int statePosition = 0, cityPosition = 0;
    private Network network;
    private String job_title_id;
    private String strTitleId;
    private String strExpId;
    private String experience_id;
    private String jobtypename;
    /**
     * Extra gate for the PIN watcher in textViewByPin; a lookup is made only while this is true.
     */
    boolean isPinNew = true;
    private ProgressDialog expProgressDialog;
    private ImageLoader imageLoader;
    private ImageView imgCheckAadhaar,imgCheckcheque, imgCheckResume;
    /**
     * "0"/"1" markers set to "1" after a successful upload or profile update and reset to "0" in
     * onCreateView.
     */
    private String flagForUploadAadhar;
    private String flagForUploadResume;
    private String sState = "";
    private String sCity = "";
    /**
     * Six-digit PIN copied from pincodeEt just before GetStateByPin runs; that task appends it to
     * the lookup URL.
     */
    private String sPin = "";
    String callFrom = "";
    /**
     * Comma-separated lists of file names returned by the upload endpoint, e.g. "a.jpg,b.jpg"; an
     * empty string means no files, and the literal text "null" is treated as empty wherever the
     * lists are checked.
     */
    private String resume_image = "";
    private String aadhaar_image = "";
    /**
     * Last fragment created; assigned at the end of onCreateView, so getInstance returns null
     * until the first view has been built.
     */
    private static BasicInfo instance;
    PostResumeOnServer sendDataOnServerResume;
    private String aadhaar;
    private String aadhaar_value;
    private int sUploadOption;
    /**
     * Static flag passed into each new UploadRemoveAdapter; disableEdit sets it to false and
     * enableEdit to true.
     */
    public static boolean removeImage = true;
    /**
     * ID proof choices; the spinner position (0 to 3) is posted as upload_type_option and mapped
     * to selectedUploadType in displayUploadOption.
     */
    String[] uploadTypeOption = {"Aadhaar Card", "Passport", "Driving Licence", "Voter Card"};
    private int spUploadOptionPosition = 0;
    /**
     * One of "aadhaar", "passport", "dl" or "voterId"; only "aadhaar" triggers the second-photo
     * prompt after an ID upload.
     */
    private String selectedUploadType = "aadhaar";
    /**
     * Request codes for the bank document; each picker uses its own code so onActivityResult can
     * send the result to the right upload task.
     */
    private static final int REQUEST_CAMERA_JOB_BANK = 113;
    private static final int FILE_SELECT_CODE_JOB_BANK = 224;
    PostAadhaarOnServer sendDataOnServerAAdhaar;
    PostBankChequeOnServer postBankChequeOnServer;
    /**
     * Comma-separated file names of the uploaded cheque or passbook images; a non-empty value
     * makes the bank fields mandatory in validation.
     */
    private String cheque_value = "";
    private String bankName;
    private String bank_Account_no;
    private String bank_ifsc;
    private String currentVersion = "";
    /**
     * Preference store used as a cache of the profile and as the source of the auth token sent
     * with each authenticated request.
     */
    private MySingleton yourPrefrence;

    /**
     * Returns the fragment stored by onCreateView, or null if no view has been created yet.
     */
    public static BasicInfo getInstance() {
        return instance;
    }

    /**
     * The order of setup matters: preferences and typefaces come first because initializationView
     * applies robotoRegular, and initializationView must run before any network call because it
     * creates the Network helper. getState and getDataFromServer both start AsyncTasks with
     * execute, which on the default serial executor runs the state request to completion before
     * the profile request starts, so the state id list is normally filled before the profile's
     * onPostExecute tries to match the saved state.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_basic_info, container, false);

        // Both upload flags restart at "0" for each new view and become "1" once an upload or
        // profile update succeeds.
        flagForUploadResume = "0";
        flagForUploadAadhar = "0";
        yourPrefrence = MySingleton.getInstance(getActivity());
        // Typefaces are read from the app's assets; a missing font file makes createFromAsset
        // throw and the view is not created.
        typefacethin = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sofia_regular-webfont.ttf");
        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sofia_bold-webfont.ttf");
        robotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        robotobold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
        initializationView(v);
        getState();
        getDataFromServer();
        listenerView();
        // The PIN watcher is attached only if the network is up when the view is created;
        // otherwise typing a PIN never triggers a lookup for this view.
        if (network.isNetworkConnected(getContext())) {
            textViewByPin();
        } else {
            Toast.makeText(getContext(), "There are some connection issue", Toast.LENGTH_SHORT).show();
        }
        // Published only after all setup succeeded, so callers of getInstance never see a
        // half-initialised fragment.
        instance = this;

        return v;
    }

    /**
     * Binds every view, fills the gender spinner with "Male" at position 0 and "Female" at 1 (the
     * positions getDataFromSessionThenSet selects), shows the app version, sets up three
     * horizontal RecyclerViews for the upload lists, then locks the form and configures the
     * ID-type spinner.
     */
    private void initializationView(View v) {


        imageLoader = new ImageLoader(getActivity());

        listSex = new ArrayList<>();
        listSex.add("Male");
        listSex.add("Female");

        update = (Button) v.findViewById(R.id.basic_update);
        appVersion = (TextView) v.findViewById(R.id.appVersion);
        // If the package lookup fails, currentVersion keeps its empty default and the label reads
        // "App Version: " with nothing after it.
        try {
            currentVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appVersion.setText("App Version: "+currentVersion);
        userName = (EditText) v.findViewById(R.id.basic_frag_username);
        dob = (EditText) v.findViewById(R.id.basic_frag_calender);
        mobileEt = (EditText) v.findViewById(R.id.basic_frag_mobile_number);
        basic_frag_bankName = (EditText) v.findViewById(R.id.basic_frag_bankName);
        basic_frag_bank_Account_no = (EditText) v.findViewById(R.id.basic_frag_account_no);
        basic_frag_bank_ifsc = (EditText) v.findViewById(R.id.basic_frag_ifsc_code);
        spinnerSexButton = (Spinner) v.findViewById(R.id.basic_frag_gender);
        adapter = new ArrayAdapter<>(getActivity(), R.layout.custom_list2, R.id.or_item_tv2, listSex);
        spinnerSexButton.setAdapter(adapter);
        spinner = (Spinner) v.findViewById(R.id.spinner);
        locationEt = (EditText) v.findViewById(R.id.basic_et_location);
        pincodeEt = (EditText) v.findViewById(R.id.basic_pin_code);
        candidateId = (TextView) v.findViewById(R.id.candidateId);
        stateSP = (Spinner) v.findViewById(R.id.signup_sp_state);
        citySP = (Spinner) v.findViewById(R.id.signup_sp_city);
        network = new Network();

        update.setTypeface(robotoRegular);
        userName.setTypeface(robotoRegular);
        locationEt.setTypeface(robotoRegular);
        dob.setTypeface(robotoRegular);
        mobileEt.setTypeface(robotoRegular);
        basic_frag_bankName.setTypeface(robotoRegular);
        basic_frag_bank_Account_no.setTypeface(robotoRegular);
        basic_frag_bank_ifsc.setTypeface(robotoRegular);
        pincodeEt.setTypeface(robotoRegular);

        Residence = (RadioButton) v.findViewById(R.id.Residence);
        Office = (RadioButton) v.findViewById(R.id.Office);
        other = (RadioButton) v.findViewById(R.id.other);

        // State and city spinners are locked here and enableEdit does not unlock them, so they
        // change only through code: the PIN lookup or the saved profile.
        stateSP.setClickable(false);
        stateSP.setEnabled(false);
        citySP.setClickable(false);
        citySP.setEnabled(false);


        mProgressBar = (ProgressBar) v.findViewById(R.id.job_progress_bar);
        mAadharProgressBar = (ProgressBar) v.findViewById(R.id.job_aadhar_progress_bar);

        download = (ImageView) v.findViewById(R.id.download);
        downloadAadhar = (ImageView) v.findViewById(R.id.downloadAadhar);

        clickToViewResume = (TextView) v.findViewById(R.id.job_criteria_click_to_view);
        clickToViewAadhar = (TextView) v.findViewById(R.id.job_criteria_aadhar_click_to_view);

        filename = (TextView) v.findViewById(R.id.filename);
        textAdhar = (TextView) v.findViewById(R.id.textAdhar);
        textUploadOption = (TextView) v.findViewById(R.id.textUploadOption);
        filenameAadhar = (TextView) v.findViewById(R.id.filenameAadhar);
        titleSP = (Spinner) v.findViewById(R.id.jobcriteria_resume_title);
        expSP = (Spinner) v.findViewById(R.id.jobcriteria_total_ex);
        spUploadOption = (Spinner) v.findViewById(R.id.spUploadOption);
        spUploadLayout = (LinearLayout) v.findViewById(R.id.spUploadLayout);
        aadhaar_num = (EditText) v.findViewById(R.id.etAddhar);
        uploadFile = (ImageView) v.findViewById(R.id.imgUploadResume);
        uploadAadharFile = (ImageView) v.findViewById(R.id.imgUploadAadhaar);
        imgUploadCheque = (ImageView) v.findViewById(R.id.imgUploadCheque);
        imgCheckAadhaar = (ImageView) v.findViewById(R.id.imgCheckAadhaar);
        imgCheckcheque = (ImageView) v.findViewById(R.id.imgCheckcheque);
        imgCheckResume = (ImageView) v.findViewById(R.id.imgCheckResume);
        submit = (Button) v.findViewById(R.id.job_criteria_bt_update);

        relAdhrLayout = (RelativeLayout) v.findViewById(R.id.relAdhrLayout);
        relDelUploadresume = (RelativeLayout) v.findViewById(R.id.relDelUploadresume);

        textUploadOption.setTypeface(robotoRegular);
        clickToViewResume.setTypeface(robotoRegular);
        clickToViewAadhar.setTypeface(robotoRegular);
        filename.setTypeface(robotoRegular);
        aadhaar_num.setTypeface(robotoRegular);
        aadhar_recycler_view = (RecyclerView)v.findViewById(R.id.aadhar_recycler_view);
        // Each RecyclerView needs its own LinearLayoutManager instance; horizontal orientation
        // lays uploaded files out in a row.
        LinearLayoutManager aadhaarLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        aadhar_recycler_view.setLayoutManager(aadhaarLayoutManager);
        cncl_upload_resume_rcycl = (RecyclerView)v.findViewById(R.id.cncl_upload_resume_rcycl);
        LinearLayoutManager resumeLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        cncl_upload_resume_rcycl.setLayoutManager(resumeLayoutManager);

        cncl_upload_cheque_rcycl = (RecyclerView)v.findViewById(R.id.cncl_upload_cheque_rcycl);
        LinearLayoutManager chequeBankLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        cncl_upload_cheque_rcycl.setLayoutManager(chequeBankLayoutManager);
        // The form starts read-only; displayUploadOption then sets the ID-type spinner and labels
        // for position spUploadOptionPosition, which is still 0 at this point.
        disableEdit();
        displayUploadOption();
    }

    /**
     * Fills the form from the preference cache that GetDataProfile has just written; the
     * jsonObject argument is not read. Gender "m" selects position 0, "f" position 1, and any
     * other value falls back to 0. Because the PIN watcher is already attached, setting a
     * six-character zipcode into pincodeEt here starts a PIN lookup as a side effect.
     */
    private void getDataFromSessionThenSet(JSONObject jsonObject) {

        userName.setText(yourPrefrence.getData("first_name"));

        gender = yourPrefrence.getData("gender");

        if (gender.equalsIgnoreCase("m")) {
            spinnerSexButton.setSelection(0);
        } else if (gender.equalsIgnoreCase("f")) {
            spinnerSexButton.setSelection(1);
        } else {
            spinnerSexButton.setSelection(0);
        }

        dob.setText(yourPrefrence.getData("dob"));
        mobileEt.setText(yourPrefrence.getData("phone_number"));
        locationEt.setText(yourPrefrence.getData("address"));
        pincodeEt.setText(yourPrefrence.getData("zipcode"));
        stateid = yourPrefrence.getData("state");
        cityid = yourPrefrence.getData("city");
        candidateId.setText(yourPrefrence.getData("id"));
        // Blank cached bank values show as empty fields; GetDataProfile has already turned the
        // literal "null" into "".
        basic_frag_bankName.setText((!TextUtils.isEmpty(yourPrefrence.getData("bank_name")))?yourPrefrence.getData("bank_name"):"");
        basic_frag_bank_Account_no.setText((!TextUtils.isEmpty(yourPrefrence.getData("account_no")))?yourPrefrence.getData("account_no"):"");
        basic_frag_bank_ifsc.setText((!TextUtils.isEmpty(yourPrefrence.getData("ifsc")))?yourPrefrence.getData("ifsc"):"");

        // Matches the saved state id against the loaded list; a match at a real entry (not
        // placeholder 0) resets cityPosition and fetches that state's cities, and GetCityService
        // selects the city once the list arrives.
        if (stateListId != null) {
            for (int i = 0; i < stateListId.size(); i++) {
                if (stateListId.get(i).equalsIgnoreCase(stateid)) {
                    stateSP.setSelection(i);
                    statePosition = i;

                    if (statePosition != 0) {
                        if (network.isNetworkConnected(getContext())) {
                            cityPosition = 0;
                            getCity();
                        }
                    }
                }
            }
        }

        // getCity runs asynchronously, so this loop sees whatever city list an earlier fetch left
        // in cityListId (null on first load); the fresh list is matched later in GetCityService.
        if (cityListId != null) {
            for (int i = 0; i < cityListId.size(); i++) {
                if (cityListId.get(i).equalsIgnoreCase(cityid)) {
                    cityPosition = i;
                }
            }
        }

        // aadhaar_value was read from userResumeEdit in GetDataProfile just before this method was
        // called.
        aadhaar_num.setText(aadhaar_value);
    }

    /**
     * Copies the current field values into the member strings that PostDataOnServer reads. It runs
     * after validation, so strFirstName, which validation took from Profile, is replaced here by
     * the text of userName. Spinner text maps back to the server codes "M" and "F".
     */
    private void getEditTextValue() {

        strUserName = userName.getText().toString();

        strFirstName = userName.getText().toString();
        gender = spinnerSexButton.getSelectedItem().toString();
        if (gender.equalsIgnoreCase("Male"))
        {
            gender="M";
        }
        else if (gender.equalsIgnoreCase("Female"))
        {
            gender="F";
        }
        strDOB = dob.getText().toString();
        strPhoneNum = mobileEt.getText().toString();
        strLocation = locationEt.getText().toString();
        str_pincode = pincodeEt.getText().toString();
        // Checked in the order residence, office, other, so if several report checked the last one
        // wins; if none is checked addressType keeps its previous value, initially "0".
        if(Residence.isChecked()) {
            addressType = "0";
        }
        if(Office.isChecked()) {
            addressType = "1";
        }
        if(other.isChecked()) {
            addressType = "2";
        }

    }

    /**
     * Returns true only when all three bank fields are blank (whitespace alone counts as blank)
     * and no cheque file is recorded; in that case validation skips the bank checks. Example: bank
     * name "ABC" with the other two blank returns false, so validation then demands an account
     * number.
     */
    private boolean validateOnBankDetails() {

        String strbName = basic_frag_bankName.getText().toString();
        String strAcc = basic_frag_bank_Account_no.getText().toString();
        String strBIfsc = basic_frag_bank_ifsc.getText().toString();

        // No bank details and no cheque at all: nothing to validate
        if ((strbName.trim().length() == 0 || strbName == null || strbName.equals("")) &&
                (strAcc.trim().length() == 0 || strAcc == null || strAcc.equals("")) &&
                (strBIfsc.trim().length() == 0 || strBIfsc == null || strBIfsc.equals("")) &&
                (cheque_value == null || cheque_value.trim().length() <= 0) ) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Checks the form and returns false if any rule fails; failing fields lose their text and show
     * a red hint instead. It also has side effects the update relies on: it reads first name,
     * email and image from Profile's static fields, stores the bank text in bName, bAcc and bIFSC,
     * and sets sUploadOption and aadhaar_value even when it returns false.
     */
    private boolean validation() {

        Boolean value = true;

        imagePath = Profile.imageString;
        strFirstName = Profile.strFirstName;
        strEmail = Profile.strUserEmail;
        bName = basic_frag_bankName.getText().toString();
        bAcc = basic_frag_bank_Account_no.getText().toString();
        bIFSC = basic_frag_bank_ifsc.getText().toString();


        // The empty branch means "no bank data at all": nothing bank-related is checked. Otherwise
        // the chain stops at the first missing item, so only one bank hint is shown per attempt.
        if (validateOnBankDetails()){

        }else {
            if (TextUtils.isEmpty(bName)) {
                value = false;
                showHintMsg(basic_frag_bankName, "Enter bank name");

            } else if (TextUtils.isEmpty(bAcc)) {

                value = false;
                showHintMsg(basic_frag_bank_Account_no, "Enter Account Number");

            } else if (TextUtils.isEmpty(bIFSC) || !RegexUtils.isValidIfsc(bIFSC)) {
                value = false;
                showHintMsg(basic_frag_bank_ifsc, "Enter valid IFSC code");

            } else {

                // Once name, account and IFSC are all valid, at least one uploaded cheque or
                // passbook file is also required.
                if (cheque_value !=  null && cheque_value.length() > 0){

                }else {
                    value = false;
                    Toast.makeText(getContext(),"Please upload Cheque or Passbook image or pdf",Toast.LENGTH_SHORT).show();
                }
            }
        }


        // Returns immediately, before any field hints are shown, when the first name and email
        // from Profile are both empty and strLastName is null or empty.
        if (strFirstName.isEmpty() && (strLastName == null || strLastName.isEmpty()) && strEmail.isEmpty()) {
            Toast.makeText(getActivity(), "Oops something is wrong", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Each of these four fields must hold between 1 and 499 characters; a failing field gets
        // its label, e.g. "Mobile", as a red hint.
        EditText[] etArray = {dob, mobileEt, locationEt, pincodeEt};
        String[] etString = {"Calender", "Mobile", "Location", "Pincode"};

        for (int index = 0; index < etArray.length; index++) {
            EditText editText = etArray[index];
            if (editText.getText().length() < 500 && editText.getText().length() > 0) {

            } else {
                value = false;
                String errorMsg = etString[index];

                showHintMsg(editText, errorMsg);
            }
        }

        // showHintMsg in the loop above has already cleared an empty mobile field, so this check
        // only fires for non-empty text of the wrong length; e.g. "98765" (5 digits) gets the
        // 10-digit hint.
        String phNo = mobileEt.getText().toString();
        if ((!phNo.isEmpty() || !phNo.equals("")) && mobileEt.getText().length() != 10) {
            value = false;
            showHintMsg(mobileEt, "Enter 10 digit Mobile No");
        }

        String pinNo = pincodeEt.getText().toString();
        // Same pattern for the PIN: any non-empty value that is not exactly 6 characters, e.g.
        // "56001", is cleared and gets the 6-digit hint.
        if ((!pinNo.isEmpty() || !pinNo.equals("")) && pincodeEt.getText().length() != 6) {
            value = false;
            showHintMsg(pincodeEt, "Enter 6 digit PIN Code");
        }

        // strFirstName comes from Profile at this point, not from userName, so an empty first name
        // on the profile screen blocks the update here.
        if (strFirstName.length() > 0) {

        }else {
            value=false;
            Toast.makeText(getContext(), "Please Enter First Name", Toast.LENGTH_LONG).show();
        }

        String[] split = aadhaar_image.split(",");
        // Captured even on failure so that PostDataOnServer sends the ID type and number that were
        // on screen when update was pressed.
        sUploadOption = spUploadOptionPosition;
        aadhaar_value = aadhaar_num.getText().toString();

        return value;
    }

    /**
     * Clears the view's text before setting the hint, because an EditText shows its hint only
     * while empty; any typed value is lost. Both branches do the same thing on a TextView
     * reference, and a non-TextView argument would fail the cast.
     */
    private void showHintMsg(View v, String message) {
        if(v instanceof EditText)  {
            EditText evTextView = (EditText) v;
            evTextView.setText("");
            evTextView.setHint(message);
            evTextView.setHintTextColor(Color.RED);
        } else {
            TextView tvTextView = (TextView) v;
            tvTextView.setText("");
            tvTextView.setHint(message);
            tvTextView.setHintTextColor(Color.RED);
        }
    }

    /**
     * Locks every editable control except the state and city spinners, which stay locked
     * permanently. The static removeImage flag becomes false, which affects only
     * UploadRemoveAdapter instances built afterwards; existing adapters are not notified here.
     */
    private void disableEdit() {

        userName.setClickable(false);
        userName.setEnabled(false);
        basic_frag_bankName.setClickable(false);
        basic_frag_bankName.setEnabled(false);
        basic_frag_bank_Account_no.setClickable(false);
        basic_frag_bank_Account_no.setEnabled(false);
        basic_frag_bank_ifsc.setClickable(false);
        basic_frag_bank_ifsc.setEnabled(false);
        spinnerSexButton.setClickable(false);
        spinnerSexButton.setEnabled(false);
        dob.setClickable(false);
        dob.setEnabled(false);
        locationEt.setClickable(false);
        locationEt.setEnabled(false);
        pincodeEt.setClickable(false);
        pincodeEt.setEnabled(false);
        candidateId.setClickable(false);
        candidateId.setEnabled(false);

        Residence.setClickable(false);
        Office.setClickable(false);
        other.setClickable(false);
        spinner.setEnabled(false);
        titleSP.setEnabled(false);
        expSP.setEnabled(false);
        uploadFile.setClickable(false);
        uploadFile.setEnabled(false);
        uploadAadharFile.setClickable(false);
        imgUploadCheque.setClickable(false);
        uploadAadharFile.setEnabled(false);
        imgUploadCheque.setClickable(false);
        imgUploadCheque.setEnabled(false);
        aadhaar_num.setEnabled(false);
        aadhaar_num.setClickable(false);
        spUploadOption.setEnabled(false);
        update.setClickable(false);
        update.setEnabled(false);
       removeImage = false;
    }

    /**
     * Public unlock used by the hosting screen; mirrors disableEdit but leaves the state and city
     * spinners locked. After removeImage is set true, the three stored adapters are told to redraw
     * their rows.
     */
    public void enableEdit() {


        userName.setClickable(true);
        userName.setEnabled(true);
        basic_frag_bankName.setClickable(true);
        basic_frag_bankName.setEnabled(true);
        basic_frag_bank_Account_no.setClickable(true);
        basic_frag_bank_Account_no.setEnabled(true);
        basic_frag_bank_ifsc.setClickable(true);
        basic_frag_bank_ifsc.setEnabled(true);
        spinnerSexButton.setClickable(true);
        spinnerSexButton.setEnabled(true);
        dob.setClickable(true);
        dob.setEnabled(true);
        locationEt.setClickable(true);
        locationEt.setEnabled(true);
        pincodeEt.setClickable(true);
        pincodeEt.setEnabled(true);
        candidateId.setClickable(true);
        candidateId.setEnabled(true);
        spinner.setEnabled(true);
        Residence.setClickable(true);
        Office.setClickable(true);
        other.setClickable(true);
        titleSP.setEnabled(true);
        expSP.setEnabled(true);
        uploadFile.setClickable(true);
        uploadFile.setEnabled(true);
        uploadAadharFile.setClickable(true);
        imgUploadCheque.setClickable(true);
        uploadAadharFile.setEnabled(true);
        imgUploadCheque.setClickable(true);
        imgUploadCheque.setEnabled(true);
        aadhaar_num.setEnabled(true);
        aadhaar_num.setClickable(true);
        spUploadOption.setEnabled(true);
        update.setClickable(true);
        update.setEnabled(true);
        removeImage = true;
        Log.i("notifyRemove",""+removeImage);
        if (uploadRemoveAdapter != null){
            uploadRemoveAdapter.notifyDataSetChanged();
        }
        if (uploadResumeRemoveAdapter != null){
            uploadResumeRemoveAdapter.notifyDataSetChanged();
        }
        if (uploadCehqueAdapter != null){
            uploadCehqueAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Wires the update button, the date field, the spinners and the upload/download icons; called
     * once from onCreateView after initializationView has bound every view.
     */
    private void listenerView() {
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the title and experience labels before validating; they depend on
                // GetDataExpAndTotal having set the spinner adapters.
                String strTitle = titleSP.getSelectedItem().toString();
                String strExp = expSP.getSelectedItem().toString();
                // validation must run before getEditTextValue: validation records the bank values,
                // ID type and number and Profile data, and getEditTextValue then overwrites
                // strFirstName and reads the personal fields.
                if (validation()) {

                    getEditTextValue();

                    if (network.isNetworkConnected(getActivity())) {

                        // Position 0 of each spinner is the placeholder, whose label contains
                        // "Select Job Type" or "Select Experience", so this test rejects an unmade
                        // choice. The ids are then taken from title_id and exp_id at the same
                        // positions.
                        if (!strTitle.contains("Select Job Type") && !strExp.contains("Select Experience")) {
                            int titleIdPos = titleSP.getSelectedItemPosition();
                            String titleId = title_id.get(titleIdPos);
                            int expPos = expSP.getSelectedItemPosition();
                            String expId = exp_id.get(expPos);
                            Log.i("id", titleId);
                            type = title_id.get(titleIdPos);
                            exp = exp_id.get(expPos);
                            // The form is locked as soon as the request starts, without waiting
                            // for the server response.
                            new PostDataOnServer().execute();
                            disableEdit();
                        } else {
                            Toast.makeText(getActivity(), "Please Select Job Type & Experience", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.network_connection, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Default picker date is today with the year reduced by 18, matching the maximum date set
        // in setDate.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR) - 18;
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // Returning true consumes every touch on the date field so it never receives focus and no
        // keyboard appears; the picker opens only on ACTION_DOWN.
        dob.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showDatePicker(dob);
                }
                return true;
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                quaPos = i;
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // When permissions are missing, isStoragePermissionGranted requests them and returns
        // false, so the tap does nothing and the user has to tap again after granting.
        uploadFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted()) {
                    selectResume();
                }
            }
        });
        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted()) {
                    // The download URL is the fixed resume folder plus resume_image as it stands,
                    // which may be a comma-separated list when several names are stored.
                    new DownloadTask(getActivity(), "https://www.api-host.example/user_folders/user_resumes/" + resume_image);
                }
            }
        });
        // title_id is filled before the adapter is attached, so position i always has a matching
        // id here.
        titleSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                strTitleId = title_id.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        expSP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                strExpId = exp_id.get(i);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        uploadAadharFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted()) {
                    selectAadhaar();
                }
            }
        });

        imgUploadCheque.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted()) {
                    selectBankDetails();
                }
            }
        });
        downloadAadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isStoragePermissionGranted()) {
                    // Uses the same resume folder path, with aadhaar_image appended as the file
                    // part.
                    new DownloadTask(getActivity(), "https://www.api-host.example/user_folders/user_resumes/" + aadhaar_image);

                }
            }
        });

    }

    /**
     * Records the target field first because the date listener writes into globalEditText, not
     * into a fixed view.
     */
    private void showDatePicker(EditText editText) {
        globalEditText = editText;
        setDate();
    }

    /**
     * DatePicker months are 0-based, so 1 is added before formatting; e.g. arg2 = 0 is shown as
     * month 01.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            // arg1 = year
            // arg2 = month
            // arg3 = day
            showDate(arg1, arg2 + 1, arg3);
        }
    };

    /**
     * Opens the picker at the member year/month/day and caps the latest selectable date at today
     * minus 18 years, so a later date cannot be picked.
     */
    public void setDate() {
        DatePickerDialog myDatePickerDialog = new DatePickerDialog(getActivity(), myDateListener, year, month, day);

        Calendar calendar = Calendar.getInstance();
        calendar.set((calendar.get(Calendar.YEAR) - 18), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        myDatePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        myDatePickerDialog.show();
    }

    /**
     * Formats the date as year-month-day with two-digit month and day; e.g. month 3 and day 7
     * become "03" and "07".
     */
    private void showDate(int year, int month, int day) {
        globalEditText.setText(new StringBuilder().append(checkDigit(year)).append("-").append(checkDigit(month)).append("-").append(checkDigit(day)));
    }

    /**
     * Pads single digits with a leading zero: 7 gives "07", 12 gives "12".
     */
    public String checkDigit(int number) {
        return number <= 9 ? "0" + number : String.valueOf(number);
    }

    /**
     * Shows a base64-encoded image in the given view; an empty string shows the default user icon
     * as the background instead. If the bytes are not a decodable image, BitmapFactory returns
     * null and the view gets a null bitmap.
     */
    public static void decodeToBase64(String encode, RoundedImageView imageView) {

        if (encode.isEmpty()) {

            imageView.setBackgroundResource(R.mipmap.ic_user);
        } else {
            byte[] decodedString = Base64.decode(encode, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            imageView.setImageBitmap(decodedByte);
        }
    }

    /**
     * Starts the profile download; without a connection only a toast is shown and the form stays
     * empty.
     */
    private void getDataFromServer() {
        if (network.isNetworkConnected(getActivity())) {
            new GetDataProfile().execute();
        } else {
            Toast.makeText(getActivity(), R.string.network_connection, Toast.LENGTH_LONG).show();
        }
    }

    private void getState() {

        if (network.isNetworkConnected(getActivity())) {
            new GetStateService().execute("");
        } else {
            Toast.makeText(getActivity(), "Network connection is not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * In the offline branch the PIN lookup dialog (myprogressDialog) is dismissed because getCity
     * is reached from that lookup's callback.
     */
    private void getCity() {
        if (network.isNetworkConnected(getActivity())) {
            new GetCityService().execute("");
        } else {
            myprogressDialog.dismiss();
            Toast.makeText(getActivity(), "Network connection is not available", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * The key of the user's saved qualification is passed through so the task can select it once
     * the list arrives.
     */
    private void getQualification(String  value) {
        if (network.isNetworkConnected(getActivity())) {
            new GetQualificationService( value).execute("");
        } else {
            Toast.makeText(getActivity(), "Network connection is not available", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Watches the PIN field and looks up state and city when the text reaches exactly six
     * characters. Example: typing the sixth digit starts a lookup; deleting one digit does
     * nothing; typing it again starts another lookup. A programmatic setText with six characters
     * also triggers it, while showHintMsg's empty text does not.
     */
    private void textViewByPin() {
        pincodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() == 6 && isPinNew) {
                    if (network.isNetworkConnected(getContext())) {

                        // sPin is read by GetStateByPin's background thread, so it is set before
                        // the task is started.
                        sPin = "" + pincodeEt.getText();
                        if (sPin.length() != 6) {

                            Toast.makeText(getContext(), "Pin is not valid", Toast.LENGTH_SHORT).show();
                        } else {
                            // Hides the keyboard so the result of the lookup is visible.
                            InputMethodManager inputManager = (InputMethodManager)
                                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                            inputManager.hideSoftInputFromWindow(pincodeEt.getWindowToken(), 0);
                            callStateSearchAPI();
                        }
                    }
                }
            }
        });
    }

    private void callStateSearchAPI() {
        if (network.isNetworkConnected(getContext())) {
            new GetStateByPin().execute("");
        } else {
            Toast.makeText(getContext(), "Network connection is not available", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the state and city ids for sPin. On status "1" it records both ids, selects the
     * matching state and, for a real state, fetches that state's cities; it also stores the whole
     * response in searchStateResponseByPin so GetCityService can select the city from it.
     */
    private class GetStateByPin extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Uses its own dialog field, myprogressDialog, which is non-cancelable and is closed
            // here or later by GetCityService.
            myprogressDialog = new ProgressDialog(getContext());
            myprogressDialog.setCancelable(false);
            myprogressDialog.show();
        }

        @Override
        protected String doInBackground(String... strArr) {

            String urlString = "https://www.api-host.example/api/web/v1/user/get-state-city?zipcode=" + sPin;
            Log.e("callUrl", "" + urlString);
            String jsonStr = HttpURLManager.getData(urlString, "");
            Log.e("GET state-city", ":" + jsonStr);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                Log.e("state-city res", ":" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    searchStateResponseByPin = jsonObject;
                    boolean valid = jsonObject.getString("status").equals("1") ? true : false;
                    if (valid) {

                        JSONObject data = jsonObject.getJSONObject("data");

                        stateid = data.getString("state_id");
                        cityid = data.getString("city_id");

                        // Same matching as in getDataFromSessionThenSet: index 0 is the
                        // placeholder, so only a real match fetches cities.
                        if (stateListId != null) {
                            for (int i = 0; i < stateListId.size(); i++) {
                                if (stateListId.get(i).equalsIgnoreCase(stateid)) {
                                    stateSP.setSelection(i);
                                    statePosition = i;
                                    if (statePosition != 0) {
                                        if (network.isNetworkConnected(getContext())) {
                                            cityPosition = 0;
                                            getCity();
                                        }
                                    }
                                }
                            }
                        }

                        // Checks the existing city list; the new state's list, if any, is matched
                        // again in GetCityService using the stored lookup response.
                        if (cityListId != null) {
                            for (int i = 0; i < cityListId.size(); i++) {
                                if (cityListId.get(i).equalsIgnoreCase(cityid)) {
                                    cityPosition = i;
                                }
                            }
                        }

                        // Closes the dialog even though a city request may still be running;
                        // GetCityService dismisses it again when it finishes.
                        myprogressDialog.dismiss();

                    } else {
                        myprogressDialog.dismiss();
                    }
                    // Shows data.message for both outcomes; if the response has no data object or
                    // message, the JSONException is caught and only logged.
                    JSONObject data = jsonObject.getJSONObject("data");

                    Toast.makeText(getContext(), data.getString("message"), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                myprogressDialog.dismiss();


            }
        }
    }

    /**
     * Loads the cities of stateid into citySP with a "Select City" placeholder at index 0 whose id
     * is "0". It replaces the shared progressDialog reference with a new dialog that is never
     * shown; calling dismiss on it has no visible effect.
     */
    private class GetCityService extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext());
        }

        @Override

        protected String doInBackground(String... strArr) {

            String urlString = "https://www.api-host.example/api/web/v1/user/get-city?id=" + stateid;
            Log.e("ststeUrl", "" + urlString);
            String jsonStr = HttpURLManager.getData(urlString, "");
            Log.e("GET city", ":" + jsonStr);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();


            if (result != null) {
                Log.e("state res", ":" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // City entries use the same "id" and "s_name" keys as the state list.
                    boolean valid = jsonObject.getString("status").equals("1") ? true : false;
                    if (valid) {

                        JSONArray data = jsonObject.getJSONArray("data");
                        cityList = new ArrayList<String>();
                        cityListId = new ArrayList<String>();
                        cityList.add("Select City");
                        cityListId.add("0");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jsonObject1 = data.getJSONObject(i);
                            cityListId.add(jsonObject1.getString("id"));
                            cityList.add(jsonObject1.getString("s_name"));
                        }

                        city_adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, cityList);
                        citySP.setAdapter(city_adapter);
                        // After a PIN lookup, the city id from that response replaces cityid and
                        // sets cityPosition by matching against the new list; otherwise
                        // cityPosition keeps the value set earlier.
                        if (searchStateResponseByPin != null) {
                            myprogressDialog.dismiss();

                            JSONObject data1 = searchStateResponseByPin.getJSONObject("data");
                            if (data1 != null && data1.getString("city_id") != null) {
                                cityid = data1.getString("city_id");

                                if (cityListId != null) {
                                    for (int i = 0; i < cityListId.size(); i++) {
                                        if (cityListId.get(i).equalsIgnoreCase(cityid)) {
                                            cityPosition = i;
                                        }
                                    }
                                }
                            }
                        }

                        if (myprogressDialog != null)
                            myprogressDialog.dismiss();
                        // Selection is applied only after the new adapter is attached, so
                        // cityPosition indexes the new list.
                        citySP.setSelection(cityPosition);

                    } else {
                        Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs for every outcome, including a null result, so the PIN lookup dialog never
            // stays on screen after the city request ends.
            if (myprogressDialog != null)
                myprogressDialog.dismiss();
        }

    }

    /**
     * Loads all states into stateSP with a "Select State" placeholder whose id is "0", then
     * restores statePosition (0 on first load). The dialog stored in progressDialog is never
     * shown, and the server message is shown as a toast on both success and failure.
     */
    private class GetStateService extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... strArr) {
            String urlString = "https://www.api-host.example/api/web/v1/user/get-state";
            String jsonStr = HttpURLManager.getData(urlString, "");
            Log.e("GET state", ":" + jsonStr);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                Log.e("state res", ":" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    boolean valid = jsonObject.getString("status").equals("1") ? true : false;
                    if (valid) {

                        Log.e("state res", ":111");

                        JSONArray data = jsonObject.getJSONArray("data");
                        stateList = new ArrayList<String>();
                        stateListId = new ArrayList<String>();
                        stateList.add("Select State");
                        stateListId.add("0");
                        for (int i = 0; i < data.length(); i++) {
                            Log.e("state res", ":2222");

                            JSONObject jsonObject1 = data.getJSONObject(i);
                            // Each state is copied into a map here, but only the two parallel
                            // lists are used afterwards.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("id", jsonObject1.getString("id"));
                            hashMap.put("s_name", jsonObject1.getString("s_name"));
                            stateListId.add(jsonObject1.getString("id"));
                            stateList.add(jsonObject1.getString("s_name"));

                        }

                        state_adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, stateList);
                        stateSP.setAdapter(state_adapter);
                        stateSP.setSelection(statePosition);

                        progressDialog.dismiss();

                    } else {
                        progressDialog.dismiss();

                    }

                    Toast.makeText(getContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();


                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();

                }
            } else {
                progressDialog.dismiss();
                Toast.makeText(getContext(), "There's some Network Problem, try again!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the qualification list with a POST of an empty JSON object and no token. The success
     * flag in this response is "response", not "status".
     */
    private class GetQualificationService extends AsyncTask<String, Void, String> {

        String qualificationKey ;
        public GetQualificationService(String qualificationKey) {
            this.qualificationKey=qualificationKey;
            Log.i("pos",qualificationKey);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strArr) {
            JSONObject jsonObject = new JSONObject();

            String urlString = "https://www.api-host.example/api/web/v1/qualification/return-qualification";
            String jsonStr = HttpURLManager.postData(urlString, jsonObject, "");
            Log.e("GET Qualification", ":" + jsonStr);

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                Log.e("state res", ":" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    boolean valid = jsonObject.getString("response").equals("1") ? true : false;
                    if (valid) {
                        list = new ArrayList<>();
                        Log.e("state res", ":111");

                        JSONArray data = jsonObject.getJSONArray("data");
                        // Each entry keeps its "key", which is posted to the server, and its
                        // "value", which MySpinnerAdapter receives along with the key.
                        for (int i = 0; i < data.length(); i++) {
                            Log.e("state res", ":2222");

                            JSONObject jsonObject1 = data.getJSONObject(i);
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("key", jsonObject1.getString("key"));
                            hashMap.put("value", jsonObject1.getString("value"));
                            list.add(hashMap);

                        }
                        MySpinnerAdapter  qualificationAdapter = new MySpinnerAdapter(getActivity(), list);
                        spinner.setAdapter(qualificationAdapter);

                        // Every pass reapplies the current quaPos, and a case-insensitive match on
                        // key moves it, so the final selection is the matching index, or the
                        // previous quaPos (0 at first) when nothing matches. Example: keys a, b, c
                        // with target "B" leave quaPos = 1.
                        for (int i = 0 ; i < list.size() ; i++)
                        {
                            if (list.get(i).get("key").equalsIgnoreCase(qualificationKey)) {
                                quaPos = i;
                                spinner.setSelection(quaPos);

                            }
                            else {
                                spinner.setSelection(quaPos);
                            }
                        }

                    }else {
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

        }
    }

    /**
     * Fetches the signed-in user's profile with the stored token. A response that cannot be parsed
     * as JSON returns null and only closes the dialog. On status "1" it caches the fields in
     * preferences, reads the resume/ID/cheque data, builds the upload lists, fills the form and
     * starts the qualification and resume-helper requests.
     */
    class GetDataProfile extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            String data = HttpURLManager.getData("https://www.api-host.example/api/web/v1/user/view",yourPrefrence.getData("token"));
            Log.e("profileDetails", data);
            JSONObject profileObject = null;
            try {
                profileObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return profileObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    if (jsonObject.getString("status").equals("1")) {
                        JSONObject object = jsonObject.getJSONObject("data");

                        yourPrefrence = MySingleton.getInstance(getActivity());

                        // Field names are mapped to cache keys; note that state_id and city_id are
                        // stored under "state" and "city", the keys getDataFromSessionThenSet
                        // reads.
                        yourPrefrence.saveData("id", object.getString("id"));

                        yourPrefrence.saveData("first_name", object.getString("first_name"));
                        yourPrefrence.saveData("last_name", object.getString("last_name"));
                        yourPrefrence.saveData("email", object.getString("email"));
                        yourPrefrence.saveData("username", object.getString("username"));
                        yourPrefrence.saveData("gender", object.getString("gender"));
                        yourPrefrence.saveData("address", object.getString("address"));
                        yourPrefrence.saveData("zipcode", object.getString("zipcode"));
                        yourPrefrence.saveData("state", object.getString("state_id"));
                        yourPrefrence.saveData("city", object.getString("city_id"));
                        yourPrefrence.saveData("phone_number", object.getString("phone_number"));
                        yourPrefrence.saveData("img_path", object.getString("img_path"));
                        yourPrefrence.saveData("dob", object.getString("dob"));

                        // Bank values that are empty or the literal "null" are cached as "", so
                        // the form shows blanks. If a key is absent, the previous cached value
                        // stays unchanged.
                        if (object.has("bank_name")) {
                            String bName1 = object.getString("bank_name");

                            if (!TextUtils.isEmpty(bName1) && !bName1.equalsIgnoreCase("null")) {
                                yourPrefrence.saveData("bank_name", object.getString("bank_name"));
                            } else {
                                yourPrefrence.saveData("bank_name", "");
                            }
                        }

                        if (object.has("account_no")) {
                            String bAcc1 = object.getString("account_no");

                            if (!TextUtils.isEmpty(bAcc1) && !bAcc1.equalsIgnoreCase("null")) {
                                yourPrefrence.saveData("account_no", object.getString("account_no"));
                            } else {
                                yourPrefrence.saveData("account_no", "");
                            }
                        }

                        if (object.has("ifsc_code")) {
                            String bIFSC1 = object.getString("ifsc_code");

                            if (!TextUtils.isEmpty(bIFSC1) && !bIFSC1.equalsIgnoreCase("null")) {
                                yourPrefrence.saveData("ifsc", object.getString("ifsc_code"));
                            } else {
                                yourPrefrence.saveData("ifsc", "");
                            }
                        }

                        // Same rule for the cheque list, except that it goes straight into
                        // cheque_value instead of the preferences.
                        if (object.has("passbook_or_cheque")) {
                            String cheque1 = object.getString("passbook_or_cheque");

                            if (!TextUtils.isEmpty(cheque1) && !cheque1.equalsIgnoreCase("null")) {
                                cheque_value = object.getString("passbook_or_cheque");
                            } else {
                                cheque_value = "";
                            }
                        }

                            // userResumeEdit is required: if it is missing, the JSONException
                            // skips everything below, including getDataFromSessionThenSet, and the
                            // catch only closes the dialog.
                            JSONObject data = object.getJSONObject("userResumeEdit");
                            job_title_id = data.getString("job_title_id");
                            experience_id = data.getString("experience_id");
                            aadhaar_value = data.getString("user_aadhaar");
                            resume_image = data.getString("resume_image");
                            aadhaar_image = data.getString("aadhaar_image");
                            // A missing or non-numeric option keeps the current spinner position.
                            // When the spinner listener fires it clears aadhaar_num; the number is
                            // written back later by getDataFromSessionThenSet and
                            // GetDataExpAndTotal.
                            try {
                                spUploadOptionPosition = Integer.parseInt(data.getString("upload_type_option"));
                                spUploadOption.setSelection(spUploadOptionPosition);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (!resume_image.isEmpty() && !resume_image.equalsIgnoreCase("null") && !resume_image.equalsIgnoreCase("")) {
                                String[] split = resume_image.split(",");
                                // The resume callback hides the check mark when the list it holds
                                // has one entry (the one being removed), then deletes the name
                                // from resume_image.
                                uploadResumeRemoveAdapter = new UploadRemoveAdapter(split, R.layout.doc_upload_remove,  getContext(), "resume", removeImage, new EventCallBack() {
                                    @Override
                                    public void call(String text,String value, String[] data) {
                                        if (data.length == 1){
                                            imgCheckResume.setVisibility(View.INVISIBLE);

                                        }
                                        deleteUpload(text, value);
                                    }
                                });
                                cncl_upload_resume_rcycl.setAdapter(uploadResumeRemoveAdapter);
                                cncl_upload_resume_rcycl.setScrollContainer(false);
                                imgCheckResume.setVisibility(View.VISIBLE);
                                filename.setTypeface(robotoRegular);
                            }

                            // When there is no ID file, the view, download and name controls for
                            // it are hidden.
                            if (!aadhaar_image.isEmpty() && !aadhaar_image.equalsIgnoreCase("null") && !aadhaar_image.equalsIgnoreCase("")) {
                                String[] split = aadhaar_image.split(",");
                                uploadRemoveAdapter = new UploadRemoveAdapter(split, R.layout.doc_upload_remove, getContext(), "aadhaar", removeImage, new EventCallBack() {
                                    @Override
                                    public void call(String text, String value, String[] data) {
                                        deleteUpload(text,value);
                                    }
                                });
                                aadhar_recycler_view.setAdapter(uploadRemoveAdapter);
                                aadhar_recycler_view.setScrollContainer(false);
                                imgCheckAadhaar.setVisibility(View.VISIBLE);
                                filenameAadhar.setTypeface(robotoRegular);
                            } else {
                                clickToViewAadhar.setVisibility(View.GONE);
                                downloadAadhar.setVisibility(View.GONE);
                                filenameAadhar.setVisibility(View.GONE);


                            }

                            // A cheque or passbook list shows its check mark; an empty list hides
                            // it.
                            if (!cheque_value.isEmpty() && !cheque_value.equalsIgnoreCase("null") && !cheque_value.equalsIgnoreCase("")) {
                                String[] split = cheque_value.split(",");
                                uploadCehqueAdapter = new UploadRemoveAdapter(split, R.layout.doc_upload_remove, getContext(), "cheque", removeImage, new EventCallBack() {
                                    @Override
                                    public void call(String text, String value, String[] data) {
                                        deleteUpload(text,value);

                                    }
                                });
                                cncl_upload_cheque_rcycl.setAdapter(uploadCehqueAdapter);
                                cncl_upload_cheque_rcycl.setScrollContainer(false);

                                imgCheckcheque.setVisibility(View.VISIBLE);

                            } else {
                                imgCheckcheque.setVisibility(View.GONE);
                            }
                            // Loads the cached image path into the image view that Profile exposes
                            // as a static field, using the user icon as placeholder.
                            imageLoader.displayImage(yourPrefrence.getData("img_path"), R.mipmap.ic_user, Profile.ivMenuUserProfilePhoto);

                        // Must follow the cache writes above, because it reads every value back
                        // from the preferences.
                        getDataFromSessionThenSet(object);

                        // The address type is restored separately because the radio buttons are
                        // not set by getDataFromSessionThenSet.
                        if (object.getString("address_type").equalsIgnoreCase("0")) {
                            Residence.setChecked(true);
                        }
                        if (object.getString("address_type").equalsIgnoreCase("1")) {
                            Office.setChecked(true);
                        }
                        if (object.getString("address_type").equalsIgnoreCase("2")) {
                            other.setChecked(true);
                        }

                       // Both follow-up requests start only after a successful profile load; this
                       // dialog closes at once, while the resume-helper request shows its own
                       // expProgressDialog.
                       getQualification(object.getString("qualification"));
                        getExpAndTotal();
                        progressDialog.dismiss();
                    }else {
                        // On failure the message is taken from data.password and stripped of
                        // brackets and quotes, e.g. ["Invalid token"] becomes Invalid token.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String message = data.getString("password");
                        message = message.replace("[","").replace("]","").replaceAll("\"","");
                        Toast.makeText(getActivity(), ""+message, Toast.LENGTH_SHORT).show();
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
     * Posts the edited profile with the token. Every field comes from members set by validation,
     * getEditTextValue, the update click handler and the upload tasks, so it must only be started
     * from the update handler after those have run.
     */
    class PostDataOnServer extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject jsonObject = new JSONObject();
            String data = null;
            try {
                jsonObject.accumulate("first_name", strFirstName);
                jsonObject.accumulate("dob", strDOB);
                jsonObject.accumulate("username", strUserName);
                jsonObject.accumulate("gender", gender);
                jsonObject.accumulate("phone_number", strPhoneNum);
                jsonObject.accumulate("address", strLocation);
                jsonObject.accumulate("zipcode", str_pincode);
                jsonObject.accumulate("state_id", stateid);
                jsonObject.accumulate("city_id", cityid);
                // Requires the qualification list to hold an entry at quaPos; it is filled by
                // GetQualificationService.
                jsonObject.accumulate("qualification", list.get(quaPos).get("key"));
                jsonObject.accumulate("address_type", addressType);
                jsonObject.accumulate("job_title_id", type);
                jsonObject.accumulate("experience_id", exp);
                jsonObject.accumulate("user_aadhaar", aadhaar_value);
                jsonObject.accumulate("resume_image", resume_image);
                jsonObject.accumulate("aadhaar_image", aadhaar_image);
                jsonObject.accumulate("upload_type_option", sUploadOption);
                jsonObject.accumulate("bank_name", bName);
                jsonObject.accumulate("account_no", bAcc);
                jsonObject.accumulate("ifsc_code", bIFSC);
                // The comma-separated upload lists are sent as they stand, so names removed
                // through deleteUpload reach the server only with this request.
                jsonObject.accumulate("passbook_or_cheque", cheque_value);
                jsonObject.accumulate("img_path", imagePath);
                Log.d("registration", ":" + jsonObject);
                data = HttpURLManager.postData("https://www.api-host.example/api/web/v1/user/edit-profile", jsonObject, yourPrefrence.getData("token"));
                Log.d("registration", ":" + data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String values) {
            try {
                JSONObject jsonObject = new JSONObject(values);
                // Success here means the status text contains "1", not that it equals "1" as in
                // the other tasks.
                if (jsonObject.getString("status").contains("1")) {
                    Toast.makeText(getActivity(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    // The cache and the Profile header are updated locally, so they show the new
                    // name without reloading the profile.
                    yourPrefrence.saveData("first_name", strFirstName);
                    yourPrefrence.saveData("email", strEmail);
                    yourPrefrence.saveData("image_bitmap", imagePath);
                    Profile.firstName.setText(strFirstName);
                    flagForUploadResume = "1";
                    flagForUploadAadhar = "1";
                    String message = jsonObject.getString("message");

                    // With no resume recorded, the resume view, download and name controls are
                    // hidden.
                    if (resume_image.isEmpty() || resume_image.equalsIgnoreCase("null") || resume_image.equalsIgnoreCase("")) {
                        clickToViewResume.setVisibility(View.GONE);
                        download.setVisibility(View.GONE);
                        filename.setVisibility(View.GONE);
                    }

                    // The ID and cheque lists are rebuilt with the current removeImage value,
                    // which is still false after the update handler called disableEdit.
                    if (!aadhaar_image.isEmpty() && !aadhaar_image.equalsIgnoreCase("null") && !aadhaar_image.equalsIgnoreCase("")) {
                        String[] split = new String[0];
                        try {
                            split = aadhaar_image.split(",");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        uploadRemoveAdapter = new UploadRemoveAdapter(split, R.layout.doc_upload_remove, getContext(), "aadhaar", removeImage, new EventCallBack() {
                            @Override
                            public void call(String text, String value, String[] data) {
                                deleteUpload(text,value);
                            }
                        });
                        aadhar_recycler_view.setAdapter(uploadRemoveAdapter);
                        aadhar_recycler_view.setScrollContainer(false);
                    } else {
                        clickToViewAadhar.setVisibility(View.GONE);
                        downloadAadhar.setVisibility(View.GONE);
                        filenameAadhar.setVisibility(View.GONE);
                    }

                    if (!cheque_value.isEmpty() && !cheque_value.equalsIgnoreCase("null") && !cheque_value.equalsIgnoreCase("")) {
                        String[] split = new String[0];
                        try {
                            split = cheque_value.split(",");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        uploadCehqueAdapter = new UploadRemoveAdapter(split, R.layout.doc_upload_remove, getContext(), "cheque", removeImage, new EventCallBack() {
                            @Override
                            public void call(String text, String value, String[] data) {
                                deleteUpload(text,value);
                            }
                        });
                        cncl_upload_cheque_rcycl.setAdapter(uploadCehqueAdapter);
                        cncl_upload_cheque_rcycl.setScrollContainer(false);
                    } else {
                        imgCheckcheque.setVisibility(View.GONE);
                    }

                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Offers camera or file chooser for the resume. Items are matched by their label text, so a
     * label changed in the array must also be changed in the comparisons. The camera result
     * arrives as REQUEST_CAMERA_JOB and the file as FILE_SELECT_CODE_JOB.
     */
    private void selectResume() {
        final CharSequence[] items = {"Take Photo of Resume", "Choose Resume from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Resume!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo of Resume")) {
                    dispatchTakePictureIntentReal(REQUEST_CAMERA_JOB);
                } else if (items[item].equals("Choose Resume from Library")) {
                    Intent intent = new Intent(getActivity(), FileChooser.class);
                    intent.putExtra(Constants.SELECTION_MODE, Constants.SELECTION_MODES.SINGLE_SELECTION.ordinal());
                    startActivityForResult(intent, FILE_SELECT_CODE_JOB);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Same menu for the bank document; results arrive as REQUEST_CAMERA_JOB_BANK or
     * FILE_SELECT_CODE_JOB_BANK.
     */
    private void selectBankDetails() {
        final CharSequence[] items = {"Take Photo of Cheque or Passbook", "Choose Cheque or Passbook from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Add Cheque Or Passbook!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo of Cheque or Passbook")) {
                    dispatchTakePictureIntentReal(REQUEST_CAMERA_JOB_BANK);
                } else if (items[item].equals("Choose Cheque or Passbook from Library")) {
                    Intent intent = new Intent(getActivity(), FileChooser.class);
                    intent.putExtra(Constants.SELECTION_MODE, Constants.SELECTION_MODES.SINGLE_SELECTION.ordinal());
                    startActivityForResult(intent, FILE_SELECT_CODE_JOB_BANK);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Same menu for the ID proof, with results as REQUEST_CAMERA_JOB_AADHAAR or
     * FILE_SELECT_CODE_JOB_AADHAAR; also reopened by the add-one-more-photo dialog.
     */
    private void selectAadhaar() {
        final CharSequence[] items = {"Take Photo of ID Proof", "Choose ID Proof from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Id Proof!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo of ID Proof")) {
                    dispatchTakePictureIntentReal(REQUEST_CAMERA_JOB_AADHAAR);

                } else if (items[item].equals("Choose ID Proof from Library")) {
                    Intent intent = new Intent(getActivity(), FileChooser.class);
                    intent.putExtra(Constants.SELECTION_MODE, Constants.SELECTION_MODES.SINGLE_SELECTION.ordinal());
                    startActivityForResult(intent, FILE_SELECT_CODE_JOB_AADHAAR);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Starts the camera so the photo is written to a new file in app storage. createImageFile
     * stores that file's path in selectedFilePath, which the upload task reads after RESULT_OK.
     * With no camera app or a failed file creation nothing happens and no message is shown.
     */
    private void dispatchTakePictureIntentReal(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared in the app manifest,
                // otherwise getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(getActivity(),
                        "com.cyteno.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);


                startActivityForResult(takePictureIntent, requestCode);
            }
        }

    }

    /**
     * Creates an empty temp file named JPEG_ plus a timestamp, an underscore, random digits from
     * createTempFile, and ".jpg", in the app's external pictures folder. If that folder is
     * unavailable (null), createTempFile falls back to the default temp directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        selectedFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Request codes for the resume and ID pickers; each must differ from the others, including the
     * bank codes 113 and 224, because onActivityResult switches on them.
     */
    private static final int REQUEST_CAMERA_JOB = 111;
    private static final int REQUEST_CAMERA_JOB_AADHAAR = 112;
    private static final int FILE_SELECT_CODE_JOB = 222;
    private static final int FILE_SELECT_CODE_JOB_AADHAAR = 223;
    /**
     * Path of the file to upload next, shared by all three upload tasks and read on their
     * background threads; the camera sets it before the picture is taken and the file chooser sets
     * it on return.
     */
    private String selectedFilePath;

    /**
     * Sends each picker result to the matching upload. A cancelled pick (any result other than
     * RESULT_OK) does nothing. Camera results upload as "jpg" from the temp file; chooser results
     * are accepted by searching the lower-cased path for an allowed extension.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("OnActivityResult", "Job Criteria");
        switch (requestCode) {
            case FILE_SELECT_CODE_JOB_AADHAAR:
                if (resultCode == Activity.RESULT_OK) {
                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    Log.e("dev11", "Selected File Path:" + uri);
                    Log.e("dev12", "data " + data + "\n" + data.getData());
                    try {
                        // A URISyntaxException leaves selectedFilePath at its previous value, so
                        // the checks below run on that older path.
                        selectedFilePath = FileUtils.getPath(getActivity(), uri);

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    // The type comes from everything after the last dot. Example:
                    // "/sdcard/Scan.PDF" lower-cases to a path containing ".pdf" and posts docType
                    // "pdf"; lower-casing keeps the length, so the index from the original path
                    // still lines up.
                    if (selectedFilePath.toLowerCase().contains(".doc") ||
                            selectedFilePath.toLowerCase().contains(".pdf") || selectedFilePath.toLowerCase().contains(".txt") ||
                            selectedFilePath.toLowerCase().contains(".jpg") || selectedFilePath.toLowerCase().contains("jpeg") || selectedFilePath.toLowerCase().contains("png")) {

                            postAadhaarOnServer(selectedFilePath.toLowerCase().substring(selectedFilePath.lastIndexOf(".") + 1));

                    } else {

                        if (selectedFilePath.toLowerCase().contains(".doc") ||
                                selectedFilePath.toLowerCase().contains(".pdf") || selectedFilePath.toLowerCase().contains(".txt") ||
                                selectedFilePath.toLowerCase().contains(".jpg") || selectedFilePath.toLowerCase().contains(".jpeg") || selectedFilePath.toLowerCase().contains(".png")) {

                        }
                        // A rejected file clears the shared path so a later upload cannot pick it
                        // up by mistake.
                        selectedFilePath = "";
                        Toast.makeText(getActivity(), "Must Select Doc,pdf,text,jpg,jpeg,png File", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case REQUEST_CAMERA_JOB:
                if (resultCode == Activity.RESULT_OK) {
                    postResumeOnServer("jpg");
                }
                break;
            case REQUEST_CAMERA_JOB_AADHAAR:
                if (resultCode == Activity.RESULT_OK) {
                    postAadhaarOnServer("jpg");
                }
                break;
            case REQUEST_CAMERA_JOB_BANK:
                if (resultCode == Activity.RESULT_OK) {
                    postBankChequeOnServer("jpg");
                }
                break;
            case FILE_SELECT_CODE_JOB:
                if (resultCode == Activity.RESULT_OK) {
                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    Log.e("dev11", "Selected File Path:" + uri);
                    Log.e("dev12", "data " + data + "\n" + data.getData());
                    selectedFilePath = FilePath.getPath(getActivity(), uri);
                    // Resumes accept only .doc, .pdf and .txt; ".doc" also matches ".docx", which
                    // is uploaded with docType "docx".
                    if (selectedFilePath.toLowerCase().contains(".doc") || selectedFilePath.toLowerCase().contains(".pdf") || selectedFilePath.toLowerCase().contains(".txt")) {

                        postResumeOnServer(selectedFilePath.toLowerCase().substring(selectedFilePath.lastIndexOf(".") + 1));


                    } else {

                        if (selectedFilePath.toLowerCase().contains(".doc") || selectedFilePath.toLowerCase().contains(".pdf") || selectedFilePath.toLowerCase().contains(".txt")) {

                        }
                        selectedFilePath = "";
                        Toast.makeText(getActivity(), "Must Select Doc,pdf,text File", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case FILE_SELECT_CODE_JOB_BANK:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    Log.e("dev11", "Selected File Path:" + uri);
                    Log.e("dev12", "data " + data + "\n" + data.getData());
                    selectedFilePath = FilePath.getPath(getContext(), uri);
                    // The type is computed before the check; e.g. "/a/cheque.JPG" gives "jpg".
                    String docType = (selectedFilePath.toLowerCase().substring(selectedFilePath.toLowerCase().lastIndexOf(".") + 1)).replace(".","");
                    if (selectedFilePath.toLowerCase().contains(".doc") || selectedFilePath.toLowerCase().contains(".pdf") ||
                            selectedFilePath.toLowerCase().contains(".txt") ||
                            selectedFilePath.toLowerCase().contains(".jpg") || selectedFilePath.toLowerCase().contains("jpeg") || selectedFilePath.toLowerCase().contains("png")) {

                            postBankChequeOnServer(docType);

                    } else {

                        if (selectedFilePath.toLowerCase().contains(".doc") ||
                                selectedFilePath.toLowerCase().contains(".pdf") || selectedFilePath.toLowerCase().contains(".txt") ||
                                selectedFilePath.toLowerCase().contains(".jpg") || selectedFilePath.toLowerCase().contains(".jpeg") || selectedFilePath.toLowerCase().contains(".png")) {

                        }
                        selectedFilePath = "";
                        Toast.makeText(getContext(), "Must Select Doc,pdf,text,jpg,jpeg,png File", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the task in a field and starts it only when a connection is available; offline, the
     * picked path stays in selectedFilePath unused.
     */
    private void postBankChequeOnServer(String docType) {

        if (network.isNetworkConnected(getContext())) {
            postBankChequeOnServer = new PostBankChequeOnServer(docType);
            postBankChequeOnServer.execute();
        }else {
            Toast.makeText(getContext(), R.string.network_connection, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Returns true only when write storage, read storage and camera are all granted, or on API
     * levels below 23 where they are granted at install time. Otherwise it requests all three with
     * request code 1 and returns false, so the caller does nothing until the user tries again.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    && getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("permission", "Permission is granted");
                return true;
            } else {

                Log.v("permission", "Permission is revoked");
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("permission", "Permission is granted");
            return true;
        }
    }

    /**
     * Only logs the first result; the pick the user tapped for is not resumed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v("Permission: ", "was " + grantResults[0]);
        }
    }

    /**
     * Same pattern for the resume: the task reads selectedFilePath when it runs and sends docType
     * as an extension.
     */
    private void postResumeOnServer(String docType) {

        if (network.isNetworkConnected(getActivity())) {

            sendDataOnServerResume = new PostResumeOnServer(docType);
            sendDataOnServerResume.execute();
        }else {
            Toast.makeText(getActivity(), R.string.network_connection, Toast.LENGTH_LONG).show();

        }
    }
    private void postAadhaarOnServer(String docType) {

        if (network.isNetworkConnected(getActivity())) {

            sendDataOnServerAAdhaar = new PostAadhaarOnServer(docType);
            sendDataOnServerAAdhaar.execute();

        }else {
            Toast.makeText(getActivity(), R.string.network_connection, Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Uploads the file at selectedFilePath as base64 together with its extension, prefixed with a
     * dot (e.g. ".pdf"), to the shared upload endpoint. On success the returned name replaces
     * resume_image outright, so only one resume is kept, unlike the ID and cheque lists, which
     * grow.
     */
    class PostResumeOnServer extends AsyncTask<String, String, String> {
        private volatile boolean running = true;
        String docType = "";

        PostResumeOnServer(String extension) {

            docType = "." + extension;
            Log.i("docType", docType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String data = "";
            Log.i("path", selectedFilePath);
            String base64 = "";
            try {
                // If the file cannot be read, the request is still sent with an empty "file"
                // value.
                base64 = encodeFileToBase64Binary(selectedFilePath);
                Log.i("base", base64);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("file_type", docType);
                jsonObject.accumulate("file", base64);
                Log.i("json", jsonObject.toString());
                data = HttpURLManager.postData("https://www.api-host.example/api/web/v1/user-resume/upload-files", jsonObject, yourPrefrence.getData("token"));

                Log.e("dev", data);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return data;
        }

        @Override
        protected void onPostExecute(String values) {
            // Dismissed first so the dialog closes even if the response cannot be parsed; the
            // later dismiss calls on the same dialog have no further effect.
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equals("1")) {
                    flagForUploadResume = "1";
                    // The server's "data" field holds the text shown in the toast below.
                    String message = jsonObject.getString("data");

                        resume_image = jsonObject.getString("file_name");
                    if (!resume_image.isEmpty() && !resume_image.equalsIgnoreCase("null") && !resume_image.equalsIgnoreCase("")) {
                        String[] split = resume_image.split(",");
                        uploadResumeRemoveAdapter = new UploadRemoveAdapter(split, R.layout.doc_upload_remove, getContext(), "resume", removeImage, new EventCallBack() {
                            @Override
                            public void call(String text, String value,String[] data) {
                                deleteUpload(text,value);
                            }
                        });
                        cncl_upload_resume_rcycl.setAdapter(uploadResumeRemoveAdapter);
                        cncl_upload_resume_rcycl.setScrollContainer(false);

                    } else {
                        clickToViewResume.setVisibility(View.GONE);
                        download.setVisibility(View.GONE);
                        filename.setVisibility(View.GONE);
                    }

                    imgCheckResume.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                } else {
                    Toast.makeText(getActivity(), "Oops not uploaded", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same upload as PostResumeOnServer, but the returned name is appended to aadhaar_image.
     * Example: "front.jpg" plus a new "back.jpg" gives "front.jpg,back.jpg".
     */
    class PostAadhaarOnServer extends AsyncTask<String, String, String> {

        private volatile boolean running = true;
        String docType = "";

        PostAadhaarOnServer(String extension) {
            docType = "." + extension;
            Log.i("docType", docType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String data = "";
            Log.i("path", selectedFilePath);
            String base64 = "";
            try {
                base64 = encodeFileToBase64Binary(selectedFilePath);
                Log.i("base", base64);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("file_type", docType);
                jsonObject.accumulate("file", base64);
                Log.i("json", jsonObject.toString());
                data = HttpURLManager.postData("https://www.api-host.example/api/web/v1/user-resume/upload-files", jsonObject, yourPrefrence.getData("token"));
                Log.e("dev", data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String values) {
            progressDialog.dismiss();

            try {
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equals("1")) {
                    flagForUploadAadhar = "1";
                    String message = jsonObject.getString("data");

                    if (!aadhaar_image.isEmpty() && !aadhaar_image.equalsIgnoreCase("null") && !aadhaar_image.equalsIgnoreCase("")) {
                        aadhaar_image = aadhaar_image + "," + jsonObject.getString("file_name");
                    } else {
                        aadhaar_image = jsonObject.getString("file_name");
                    }

                    if (!aadhaar_image.isEmpty() && !aadhaar_image.equalsIgnoreCase("null") && !aadhaar_image.equalsIgnoreCase("")) {
                        String[] split = aadhaar_image.split(",");
                        uploadRemoveAdapter = new UploadRemoveAdapter(split, R.layout.doc_upload_remove, getContext(), "aadhaar", removeImage, new EventCallBack() {
                            @Override
                            public void call(String text, String value, String[] data) {
                                deleteUpload(text,value);
                            }
                        });
                        aadhar_recycler_view.setAdapter(uploadRemoveAdapter);
                        aadhar_recycler_view.setScrollContainer(false);

                    } else {
                        clickToViewAadhar.setVisibility(View.GONE);
                        downloadAadhar.setVisibility(View.GONE);
                        filenameAadhar.setVisibility(View.GONE);


                    }

                    // With the Aadhaar option selected and only one file recorded, a
                    // non-cancelable dialog asks for one more photo and reopens the ID picker.
                    if (aadhaar_image.split(",").length <= 1 && selectedUploadType.equalsIgnoreCase("aadhaar")){

                        showWarningAddMoreAdhar("Message!","Add one more photo of Aadhaar.");
                    }
                    imgCheckAadhaar.setVisibility(View.VISIBLE);
                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Oops not uploaded", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Same upload, appending the returned name to cheque_value. Success sets flagForUploadAadhar.
     */
    class PostBankChequeOnServer extends AsyncTask<String, String, String> {
        private volatile boolean running = true;
        String docType = "";

        PostBankChequeOnServer(String extension) {

            docType = "." + extension;
            Log.i("docType", docType);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String data = "";
            Log.i("path", selectedFilePath);
            String base64 = "";
            try {
                base64 = encodeFileToBase64Binary(selectedFilePath);
                Log.i("base", base64);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.accumulate("file_type", docType);
                jsonObject.accumulate("file", base64);
                Log.i("json", jsonObject.toString());
                data = HttpURLManager.postData
                        ("https://www.api-host.example/api/web/v1/user-resume/upload-files", jsonObject, yourPrefrence.getData("token"));

                Log.e("dev", data);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return data;
        }

        @Override
        protected void onPostExecute(String values) {
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(values);
                if (jsonObject.getString("status").equals("1")) {
                    flagForUploadAadhar = "1";
                    String message = jsonObject.getString("data");

                    if (!cheque_value.isEmpty() && !cheque_value.equalsIgnoreCase("null") && !cheque_value.equalsIgnoreCase("")) {
                        cheque_value = cheque_value + "," + jsonObject.getString("file_name");
                    } else {
                        cheque_value = jsonObject.getString("file_name");
                    }

                    if (!cheque_value.isEmpty() && !cheque_value.equalsIgnoreCase("null") && !cheque_value.equalsIgnoreCase("")) {
                        String[] split = cheque_value.split(",");
                        // This list adapter is given true for removal regardless of removeImage,
                        // and it is not stored in uploadCehqueAdapter, so enableEdit does not
                        // notify it.
                        cncl_upload_cheque_rcycl.setAdapter(new UploadRemoveAdapter(split, R.layout.doc_upload_remove, getContext(), "cheque", true, new EventCallBack() {
                            @Override
                            public void call(String text, String value, String[] data) {
                                deleteUpload(text,value);
                            }
                        }));
                        cncl_upload_cheque_rcycl.setScrollContainer(false);


                    } else {
                        clickToViewAadhar.setVisibility(View.GONE);
                        downloadAadhar.setVisibility(View.GONE);
                        filenameAadhar.setVisibility(View.GONE);

                    }

                    imgCheckcheque.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "" + message, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();

                } else {
                    Toast.makeText(getContext(), "Oops not uploaded", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Reads the file in 8 KB chunks through a Base64OutputStream and returns the encoded text.
     * Base64.DEFAULT inserts line breaks every 76 output characters. output64 must be closed
     * before toString, because closing writes the final bytes and padding. A missing file throws
     * FileNotFoundException to the caller, while a read error is logged and the part read so far
     * is returned.
     */
    private String encodeFileToBase64Binary(String filePath) throws IOException {
        InputStream inputStream = new FileInputStream(filePath);
        byte[] buffer = new byte[8192];
        int bytesRead;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);

        try {
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                output64.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        inputStream.close();
        output64.close();

        return output.toString();
    }

    /**
     * Starts the job title and experience request; called only from GetDataProfile after a
     * successful profile load.
     */
    private void getExpAndTotal() {
        if (network.isNetworkConnected(getActivity())) {
            new GetDataExpAndTotal().execute();
        } else {
            Toast.makeText(getActivity(), R.string.network_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads job titles and experience ranges for the two spinners, each with a placeholder at
     * index 0 whose id is "0". On success it also rebuilds the three upload lists, restores the
     * saved title, experience and ID number, and caches the shift fields from data into
     * preferences.
     */
    class GetDataExpAndTotal extends AsyncTask<String, String, JSONObject> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            expProgressDialog = new ProgressDialog(getActivity());
            expProgressDialog.setCancelable(false);
            expProgressDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            String data = HttpURLManager.getData("https://www.api-host.example/api/web/v1/user-resume/resume-helper", yourPrefrence.getData("token"));
            Log.e("profileDetails", data);
            JSONObject profileObject = null;
            try {
                profileObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return profileObject;
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {
            if (jsonObject != null) {
                try {
                    if (jsonObject.getString("status").equals("1")) {
                        int i = 0;
                        JSONObject responseObject = jsonObject.getJSONObject("data");

                        // The upload lists are rebuilt again with the current removeImage flag, in
                        // the same way as in GetDataProfile.
                        if (!resume_image.isEmpty() && !resume_image.equalsIgnoreCase("null") && !resume_image.equalsIgnoreCase("")) {
                            String[] split = resume_image.split(",");
                            uploadResumeRemoveAdapter = new UploadRemoveAdapter(split, R.layout.doc_upload_remove, getContext(), "resume", removeImage, new EventCallBack() {
                                @Override
                                public void call(String text, String value,String[] data) {
                                    deleteUpload(text,value);
                                }
                            });
                            cncl_upload_resume_rcycl.setAdapter(uploadResumeRemoveAdapter);
                            cncl_upload_resume_rcycl.setScrollContainer(false);
                            imgCheckResume.setVisibility(View.VISIBLE);
                            filename.setTypeface(robotoRegular);

                        }

                        if (!aadhaar_image.isEmpty() && !aadhaar_image.equalsIgnoreCase("null") && !aadhaar_image.equalsIgnoreCase("")) {
                            String[] split = aadhaar_image.split(",");
                            uploadRemoveAdapter = new UploadRemoveAdapter(split, R.layout.doc_upload_remove, getContext(), "aadhaar", removeImage, new EventCallBack() {
                                @Override
                                public void call(String text, String value, String[] data) {
                                    deleteUpload(text,value);
                                }
                            });
                            aadhar_recycler_view.setAdapter(uploadRemoveAdapter);
                            aadhar_recycler_view.setScrollContainer(false);
                            imgCheckAadhaar.setVisibility(View.VISIBLE);
                            filenameAadhar.setTypeface(robotoRegular);
                        } else {
                            clickToViewAadhar.setVisibility(View.GONE);
                            downloadAadhar.setVisibility(View.GONE);
                            filenameAadhar.setVisibility(View.GONE);
                        }

                        if (!cheque_value.isEmpty() && !cheque_value.equalsIgnoreCase("null") && !cheque_value.equalsIgnoreCase("")) {
                            String[] split = cheque_value.split(",");
                            uploadCehqueAdapter = new UploadRemoveAdapter(split, R.layout.doc_upload_remove, getContext(), "cheque", removeImage, new EventCallBack() {
                                @Override
                                public void call(String text, String value, String[] data) {
                                    deleteUpload(text,value);
                                }
                            });
                            cncl_upload_cheque_rcycl.setAdapter(uploadCehqueAdapter);
                            cncl_upload_cheque_rcycl.setScrollContainer(false);
                            imgCheckcheque.setVisibility(View.VISIBLE);
                            filenameAadhar.setTypeface(robotoRegular);
                        }

                        JSONObject  resObject = responseObject.getJSONObject("add_data");
                        JSONArray titleArray = resObject.getJSONArray("job_titles");
                        JSONArray expArray = resObject.getJSONArray("experience");

                        title_id = new ArrayList<String>();
                        exp_id = new ArrayList<>();
                        title_val = new ArrayList<String>();
                        exp_val = new ArrayList<>();
                        title_id.add("0");
                        title_val.add("Select Job Type");
                        for (int j = 0; j < titleArray.length(); j++) {
                            JSONObject jsonObject1 = titleArray.getJSONObject(j);
                            title_id.add(jsonObject1.getString("id"));
                            title_val.add(jsonObject1.getString("title"));
                        }

                        title_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, title_val);
                        titleSP.setAdapter(title_adapter);


                        exp_id.add("0");
                        exp_val.add("Select Experience (in years)");

                        for (int j = 0; j < expArray.length(); j++) {
                            JSONObject jsonObject1 = expArray.getJSONObject(j);
                            exp_id.add(jsonObject1.getString("id"));
                            // Each label spans two years ending at exp; e.g. exp "5" becomes "3 to
                            // 5". exp must be an integer string: Integer.parseInt would throw
                            // NumberFormatException, which the JSONException handler does not
                            // catch.
                            String expDetail_from = String.valueOf(Integer.parseInt(jsonObject1.getString("exp")) - 2);
                            String expDetail_to = jsonObject1.getString("exp");
                            String experienceName = expDetail_from + " to " + expDetail_to;
                            exp_val.add(experienceName);
                        }

                        exp_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, exp_val);
                        expSP.setAdapter(exp_adapter);
                        // Written back here because selecting an ID type in spUploadOption clears
                        // the number field.
                        aadhaar_num.setText(aadhaar_value);
                        // A saved job title of "0" means none was chosen, so both spinners stay on
                        // their placeholders; otherwise positions come from indexOf on the id
                        // lists, which line up with the display lists.
                        if (!job_title_id.equals("0")) {
                            i = title_id.indexOf(job_title_id);
                            titleSP.setSelection(i);

                            int j = exp_id.indexOf(experience_id);
                            expSP.setSelection(j);

                        }

                        // Each shift value is copied from data into preferences under the same key
                        // name; a missing key throws and skips the dismiss below, leaving the
                        // catch to close the dialog.
                        MySingleton prefs = MySingleton.getInstance(getActivity());
                        prefs.saveData("job_type",responseObject.getString("job_type"));
                        prefs.saveData("full_time_shift",responseObject.getString("full_time_shift"));
                        prefs.saveData("morning_wd",responseObject.getString("morning_wd"));
                        prefs.saveData("morning_we",responseObject.getString("morning_we"));
                        prefs.saveData("afternoon_wd",responseObject.getString("afternoon_wd"));
                        prefs.saveData("afternoon_we",responseObject.getString("afternoon_we"));
                        prefs.saveData("evening_wd",responseObject.getString("evening_wd"));
                        prefs.saveData("evening_we",responseObject.getString("evening_we"));
                        prefs.saveData("night_wd",responseObject.getString("night_wd"));
                        prefs.saveData("night_we",responseObject.getString("night_we"));


                        expProgressDialog.dismiss();
                    } else {

                        // On a non-success status the resume and ID view controls are hidden, but
                        // the spinners are still filled from data.add_data, so the response must
                        // carry it for this branch to succeed.
                        clickToViewResume.setVisibility(View.GONE);
                        clickToViewAadhar.setVisibility(View.GONE);
                        download.setVisibility(View.GONE);
                        downloadAadhar.setVisibility(View.GONE);
                        filename.setVisibility(View.GONE);
                        filenameAadhar.setVisibility(View.GONE);

                        JSONObject responseObject = jsonObject.getJSONObject("data");
                        JSONObject resObject = responseObject.getJSONObject("add_data");
                        JSONArray titleArray = resObject.getJSONArray("job_titles");
                        JSONArray expArray = resObject.getJSONArray("experience");

                        title_id = new ArrayList<String>();
                        exp_id = new ArrayList<>();
                        title_val = new ArrayList<String>();
                        exp_val = new ArrayList<>();
                        title_id.add("0");
                        title_val.add("Select Job Type");
                        for (int j = 0; j < titleArray.length(); j++) {
                            JSONObject jsonObject1 = titleArray.getJSONObject(j);
                            title_id.add(jsonObject1.getString("id"));
                            title_val.add(jsonObject1.getString("title"));
                        }

                        title_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, title_val);
                        titleSP.setAdapter(title_adapter);


                        exp_id.add("0");
                        exp_val.add("Select Experience (in years)");

                        for (int j = 0; j < expArray.length(); j++) {
                            JSONObject jsonObject1 = expArray.getJSONObject(j);
                            exp_id.add(jsonObject1.getString("id"));
                            String expDetail_from = String.valueOf(Integer.parseInt(jsonObject1.getString("exp")) - 2);
                            String expDetail_to = jsonObject1.getString("exp");
                            String experienceName = expDetail_from + " to " + expDetail_to;
                            exp_val.add(experienceName);
                        }

                        exp_adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, exp_val);
                        expSP.setAdapter(exp_adapter);

                        expProgressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    expProgressDialog.dismiss();
                }
            } else {
                expProgressDialog.dismiss();
            }
        }
    }

    /**
     * Removes every entry equal to fileName (case-insensitive) from the list for the given type
     * and rebuilds the comma-separated string. Example: "a.jpg,b.jpg,c.jpg" minus "b.jpg" gives
     * "a.jpg,c.jpg"; removing the only entry gives "". An unknown type changes nothing, and the
     * change is local until the next profile update posts the list.
     */
    public void deleteUpload(String uploadType, String fileName) {

        if (uploadType.equalsIgnoreCase("aadhaar")){

            String[] split = aadhaar_image.split(",");
            String upload = "";

            for (int i = 0; i < split.length ; i++) {
                if (!split[i].equalsIgnoreCase(fileName)){
                    // Compares by reference: upload is the literal "" until the first kept entry
                    // is added, so the first name gets no leading comma and every later one does.
                    if (upload != null && upload != ""){
                        upload = upload + "," + split[i];

                    }else {
                        upload = upload + split[i];
                    }
                }
            }
            aadhaar_image = upload;


        }else if (uploadType.equalsIgnoreCase("resume")){
            Log.i("newww1",fileName);
            String[] split = resume_image.split(",");
            String upload = "";

            for (int i = 0; i < split.length ; i++) {
                if (!split[i].equalsIgnoreCase(fileName)){
                    if (upload != null && upload != ""){
                        upload = upload + "," + split[i];
                    }else {
                        upload = upload +split[i];
                    }

                }
            }

            resume_image = upload;
            Log.i("Pann",""+upload);
            Log.i("Pannn",""+resume_image);
        }else if (uploadType.equalsIgnoreCase("cheque")){
            Log.i("newww1",fileName);
            String[] split = cheque_value.split(",");
            String upload = "";

            for (int i = 0; i < split.length ; i++) {
                if (!split[i].equalsIgnoreCase(fileName)){
                    if (upload != null && upload != ""){
                        upload = upload + "," + split[i];
                    }else {
                        upload = upload +split[i];
                    }

                }
            }
            cheque_value = upload;
            Log.i("Pann",""+upload);
            Log.i("Pannn",""+cheque_value);
        }
    }
    /**
     * Shows a non-cancelable dialog with the message only (the title argument is not used); OK
     * reopens the ID picker, which does not check permissions itself.
     */
    private void showWarningAddMoreAdhar(String title, String message){

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        selectAadhaar();
                    }
                });


        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sets up the ID-type spinner with robotoRegular in both the closed and the drop-down views.
     * Selecting a position sets selectedUploadType, the label, hint and input type for the number
     * field, and clears the field. The block after the listener applies the same labels for the
     * current position straight away but leaves the input type as set in the layout until the
     * listener fires.
     */
    private void displayUploadOption() {
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, uploadTypeOption) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTypeface(robotoRegular);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTypeface(robotoRegular);
                return v;
            }
        };


        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUploadOption.setAdapter(adapter); // Set the custom adapter to the spinner
        spUploadOption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spUploadOptionPosition = position;
                Log.i("UPLDD",""+spUploadOptionPosition);

                if (spUploadOptionPosition == 0){
                    selectedUploadType = "aadhaar";
                    textAdhar.setText("Aadhar Number");
                    aadhaar_num.setHint("Enter 12 digits aadhar number");
                    // Only the Aadhaar option limits input to numbers; the other three allow
                    // letters.
                    aadhaar_num.setInputType(InputType.TYPE_CLASS_NUMBER);
                    aadhaar_num.setVisibility(View.VISIBLE);
                }else if (spUploadOptionPosition == 1){
                    selectedUploadType = "passport";
                    textAdhar.setText("Passport Number");
                    aadhaar_num.setHint("Enter valid Passport Number");
                    aadhaar_num.setInputType(InputType.TYPE_CLASS_TEXT);
                    aadhaar_num.setVisibility(View.VISIBLE);
                }else if (spUploadOptionPosition == 2){
                    selectedUploadType = "dl";
                    textAdhar.setText("Driving Licence Number");
                    aadhaar_num.setHint("Enter 15 digits driving licence number");
                    aadhaar_num.setInputType(InputType.TYPE_CLASS_TEXT);
                    aadhaar_num.setVisibility(View.VISIBLE);
                }else if (spUploadOptionPosition ==3){
                    selectedUploadType = "voterId";
                    textAdhar.setText("Voter Id Number");
                    aadhaar_num.setHint("Enter 11 digits voter id number");
                    aadhaar_num.setVisibility(View.VISIBLE);
                    aadhaar_num.setInputType(InputType.TYPE_CLASS_TEXT);
                }

                // Every selection, including the one made by code when the profile loads, empties
                // the number field; code that restores the number must run after this.
                aadhaar_num.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Called from initializationView, where spUploadOptionPosition is still 0, so the initial
        // labels are the Aadhaar ones until the profile sets another position.
        spUploadOption.setSelection(spUploadOptionPosition);
        if (spUploadOptionPosition == 0){
            selectedUploadType = "aadhaar";
            textAdhar.setText("Aadhar Number");
            aadhaar_num.setHint("Enter 12 digits aadhar number");
            aadhaar_num.setVisibility(View.VISIBLE);
        }else if (spUploadOptionPosition == 1){
            selectedUploadType = "passport";
            textAdhar.setText("Passport Number");
            aadhaar_num.setHint("Enter valid Passport Number");
            aadhaar_num.setVisibility(View.VISIBLE);
        }else if (spUploadOptionPosition == 2){
            selectedUploadType = "dl";
            textAdhar.setText("Driving Licence Number");
            aadhaar_num.setHint("Enter 15 digits driving licence number");
            aadhaar_num.setVisibility(View.VISIBLE);
        }else if (spUploadOptionPosition ==3){
            selectedUploadType = "voterId";
            textAdhar.setText("Voter Id Number");
            aadhaar_num.setHint("Enter 11 digits voter id number");
            aadhaar_num.setVisibility(View.VISIBLE);
        }


    }
}
