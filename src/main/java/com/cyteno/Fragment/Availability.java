/*
 * Edits the user's job availability and posts it to the resume-update endpoint. A job can be
 * full-time with a day or night shift, or part-time with eight slot checkboxes. initView first
 * fills the controls from stored preference values. itemClick then adds listeners that keep
 * jobType and fulltime_shift_value in step with the two radio groups. On submit, part-time
 * checkboxes are copied into 0/1 ints and PostDataOnServer sends them with the stored token as
 * JSON, then shows the server's reply in a toast.
 */
package com.cyteno.Fragment;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyteno.Manager.HttpURLManager;
import com.cyteno.Manager.Network;
import com.cyteno.R;
import com.cyteno.Utility.MySingleton;

import org.json.JSONException;
import org.json.JSONObject;

public class Availability extends Fragment {
    private RadioGroup timeJobGroup,fulltime_shift;
    private Button submit;
    private CheckBox morning_wd, morning_we, afternoon_wd, afternoon_we, evening_wd, evening_we, night_wd, night_we;
    /**
     * jobType is 1 for full-time and 2 for part-time (default 2); fulltime_shift_value is 1 for
     * the day shift and 2 for night. The eight *_int fields are 0/1 copies of the checkboxes,
     * taken only on submit.
     */
    private int jobType=2, fulltime_shift_value=1, morning_wd_int, morning_we_int, afternoon_wd_int, afternoon_we_int,
            evening_wd_int, evening_we_int, night_wd_int, night_we_int;
    private LinearLayout ll_view_parttime,ll_view_fulltime;
    private ProgressDialog progressDialog;
    private Network network;
    private MySingleton yourPrefrence;
    Typeface typefacethin,typefaceBold,robotoRegular,robotobold;
    public Availability() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_availability, container, false);

        // The fonts are loaded before initView, which applies robotobold to the submit button.
        yourPrefrence = MySingleton.getInstance(getActivity());
        typefacethin = Typeface.createFromAsset(getActivity().getAssets(),"fonts/sofia_regular-webfont.ttf");
        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(),"fonts/sofia_bold-webfont.ttf");
        robotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        robotobold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");

        initView(view);
        itemClick(view);

        return view;
    }

    /**
     * Called only when jobType is 2; in full-time mode these ints keep their earlier values, but
     * they are not sent.
     */
    private void checkBoxCheckStatus(){
        if(morning_wd.isChecked()){
            morning_wd_int=1;
        }else{
            morning_wd_int=0;
        }
        if(morning_we.isChecked()){
            morning_we_int=1;
        }else{
            morning_we_int=0;
        }
        if(afternoon_wd.isChecked()){
            afternoon_wd_int=1;
        }else{
            afternoon_wd_int=0;
        }

        if(afternoon_we.isChecked()){
            afternoon_we_int=1;
        }else{
            afternoon_we_int=0;
        }
        if(evening_wd.isChecked()){
            evening_wd_int=1;
        }else{
            evening_wd_int=0;
        }
        if(evening_we.isChecked()){
            evening_we_int=1;
        }else{
            evening_we_int=0;
        }
        if(night_wd.isChecked()){
            night_wd_int=1;
        }else{
            night_wd_int=0;
        }
        if(night_we.isChecked()){
            night_we_int=1;
        }else{
            night_we_int=0;
        }
    }

    private void initView(View view) {
        network = new Network();
        fulltime_shift = (RadioGroup) view.findViewById(R.id.rbgroup_fulltime_group);
        submit = (Button) view.findViewById(R.id.availability_update);

        timeJobGroup = (RadioGroup) view.findViewById(R.id.rbgroup_time);
        ll_view_parttime = (LinearLayout) view.findViewById(R.id.linearlayout_parttime);
        ll_view_fulltime = (LinearLayout) view.findViewById(R.id.linearlayout_fulltime);

        morning_wd = (CheckBox) view.findViewById(R.id.morning_wd);
        morning_we = (CheckBox) view.findViewById(R.id.morning_we);
        afternoon_wd = (CheckBox) view.findViewById(R.id.afternoon_wd);
        afternoon_we = (CheckBox) view.findViewById(R.id.afternoon_we);
        evening_wd = (CheckBox) view.findViewById(R.id.evening_wd);
        evening_we = (CheckBox) view.findViewById(R.id.evening_we);
        night_wd = (CheckBox) view.findViewById(R.id.night_wd);
        night_we = (CheckBox) view.findViewById(R.id.night_we);

        submit.setTypeface(robotobold);


        // Stored values are matched with contains, not equals, so any job_type holding "0" skips
        // the prefill and the form keeps its layout defaults with jobType 2 and
        // fulltime_shift_value 1.
        if(!yourPrefrence.getData("job_type").contains("0")){

            if(yourPrefrence.getData("job_type").contains("1")){
                // Any stored shift without "1" is treated as night, which sets
                // fulltime_shift_value to 2; a day shift keeps the default of 1.
                if(yourPrefrence.getData("full_time_shift").contains("1")){
                    fulltime_shift.check(R.id.dayjob_rb);
                }else{
                    fulltime_shift.check(R.id.night_rb);
                    fulltime_shift_value = 2;
                }
                // The listeners are only attached later in itemClick, so these check calls do not
                // fire them; that is why jobType and the layout visibility are set directly here.
                timeJobGroup.check(R.id.fulltime_rb);
                ll_view_fulltime.setVisibility(View.VISIBLE);
                ll_view_parttime.setVisibility(View.GONE);
                jobType = 1;
            }else{
                timeJobGroup.check(R.id.parttime_rb);
                ll_view_parttime.setVisibility(View.VISIBLE);
                ll_view_fulltime.setVisibility(View.GONE);
                jobType = 2;
                // Each slot checkbox is ticked only if its stored flag contains "1"; otherwise it
                // keeps the state the layout gives it.
                if(yourPrefrence.getData("morning_wd").contains("1")){
                    morning_wd.setChecked(true);
                }
                if(yourPrefrence.getData("morning_we").contains("1")){
                    morning_we.setChecked(true);
                }
                if(yourPrefrence.getData("afternoon_wd").contains("1")){
                    afternoon_wd.setChecked(true);
                }
                if(yourPrefrence.getData("afternoon_we").contains("1")){
                    afternoon_we.setChecked(true);
                }
                if(yourPrefrence.getData("evening_wd").contains("1")){
                    evening_wd.setChecked(true);
                }
                if(yourPrefrence.getData("evening_we").contains("1")){
                    evening_we.setChecked(true);
                }
                if(yourPrefrence.getData("night_wd").contains("1")){
                    night_wd.setChecked(true);
                }
                if(yourPrefrence.getData("night_we").contains("1")){
                    night_we.setChecked(true);
                }
            }



        }
    }

    private void itemClick(View view) {

        timeJobGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The choice depends on the checked button's position in the group: child 0 gives
                // part-time (2) and child 1 gives full-time (1). Reordering the buttons in the
                // layout swaps the meaning. A cleared group gives index -1, which matches no case
                // and leaves jobType unchanged.
                View radioButton = timeJobGroup.findViewById(i);
                int idx = timeJobGroup.indexOfChild(radioButton);
                switch (idx) {
                    case 0:
                        ll_view_parttime.setVisibility(View.VISIBLE);
                        ll_view_fulltime.setVisibility(View.GONE);
                        jobType=2;
                        break;
                    case 1:
                        ll_view_fulltime.setVisibility(View.VISIBLE);
                        ll_view_parttime.setVisibility(View.GONE);
                        jobType=1;
                        break;
                }
            }
        });





        fulltime_shift.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                View radioButton2 = fulltime_shift.findViewById(i);
                // As above: the first button gives shift 1 (day) and the second gives shift 2
                // (night).
                int idx = fulltime_shift.indexOfChild(radioButton2);
                switch (idx) {
                    case 0:
                        fulltime_shift_value=1;
                        break;

                    case 1:
                        fulltime_shift_value=2;
                        break;
                }
            }
        });



        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checkboxes are read only for part-time; a full-time submit sends just
                // job_type and full_time_shift.
                if(jobType==2){
                    checkBoxCheckStatus();
                }

                postJobCriteria();
            }
        });

    }

    private void postJobCriteria() {


        // When offline, a toast is shown and no request starts, so the dialog is never created.
        if (network.isNetworkConnected(getActivity())) {
            new PostDataOnServer().execute();
        } else {
            Toast.makeText(getActivity(), R.string.network_connection, Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Reads the fragment's jobType, shift and slot fields from its background thread, so it sends
     * the values they hold when doInBackground runs.
     */
    class PostDataOnServer extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Each key is added once to a fresh object, so accumulate acts like put; a full-time
            // night choice sends {"job_type":1,"full_time_shift":2}.
            JSONObject jsonObject = new JSONObject();
            // Stays null if building the JSON throws, and in that case no request is made.
            String response = null;
            try {
               if(jobType == 1){
                   jsonObject.accumulate("job_type", jobType);
                   jsonObject.accumulate("full_time_shift", fulltime_shift_value);
               }else {
                   jsonObject.accumulate("job_type", jobType);
                   jsonObject.accumulate("morning_wd", morning_wd_int);
                   jsonObject.accumulate("morning_we", morning_we_int);
                   jsonObject.accumulate("afternoon_wd", afternoon_wd_int);
                   jsonObject.accumulate("afternoon_we", afternoon_we_int);
                   jsonObject.accumulate("evening_wd", evening_wd_int);
                   jsonObject.accumulate("evening_we", evening_we_int);
                   jsonObject.accumulate("night_wd", night_wd_int);
                   jsonObject.accumulate("night_we", night_we_int);
               }
                Log.d("availability", ":" + jsonObject);
                String url = "https://www.jobportal.example/api/web/v1/user-resume/resume-update";
                response = HttpURLManager.postData(url, jsonObject, yourPrefrence.getData("token"));
                Log.d("availability", ":" + response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return response;
        }


        @Override
        protected void onPostExecute(String s) {
            try {

                // Only an exact "1" status counts as success, and the data field is shown as the
                // toast text. A reply that does not parse as JSON only logs the error and closes
                // the dialog, with no toast.
                JSONObject jsonObject1 = new JSONObject(s);
                String status = jsonObject1.getString("status");
                if (status.equals("1")) {
                    String messages1 = jsonObject1.getString("data");
                    Toast.makeText(getActivity(), ""+messages1, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else{
                    Toast.makeText(getActivity(), "Oops not uploaded", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }
    }
}
