/*
 * Lets the user view and edit a weekly availability schedule and sends it to a web API. On
 * creation it reads stored preferences to pick one of two layouts: one with a shift radio group,
 * and one with a start and end time label for each day. It then wires the radio groups, time
 * labels and submit button, and starts a background GET that fills the seven day rows from the
 * server. Tapping a time label records that label in dayPos and opens a time picker, whose result
 * comes back through onDialogTimeSet. Submit gathers the labels' text into a JSON body that a
 * second background task posts; both tasks share the progressDialog field.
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
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.timepicker.TimePickerBuilder;
import com.codetroopers.betterpickers.timepicker.TimePickerDialogFragment;
import com.cyteno.Manager.HttpURLManager;
import com.cyteno.Manager.Network;
import com.cyteno.R;
import com.cyteno.Utility.MySingleton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing TimePickerDialogHandler lets each TimePickerBuilder that names this fragment as its
 * target deliver the chosen hour and minute to onDialogTimeSet.
 */
public class AvailabilityNew extends Fragment implements TimePickerDialogFragment.TimePickerDialogHandler {

    /**
     * timeJobGroup switches which of the two layouts is visible. In fulltime_shift, the position
     * of the checked button, not its id, decides fulltime_shift_value.
     */
    private RadioGroup timeJobGroup, fulltime_shift;
    private LinearLayout ll_view_parttime, ll_view_fulltime;
    private Button submit;
    private Network network;
    private int morning_wd_int, afternoon_wd_int, evening_wd_int, night_wd_int, morning_we_int, afternoon_we_int, evening_we_int, night_we_int;
    /**
     * 1 means the layout with the shift group is showing and 2 means the per-day layout is
     * showing. initView seeds it from the stored job_type and the timeJobGroup listener updates
     * it. The submit handler builds a request only when it is 2.
     */
    private int jobType = 2;
    TextView mondayStart, monday, tuesdayStart, tuesday, wednesdayStart, wednesday, thursday, thursdayStart,
            friday, fridayStart, saturday, saturdayStart, sunday, sundayStart;
    private int pHour;
    private int pMinute;
    static final int TIME_DIALOG_ID = 0;
    /**
     * Holds 1 when the first child of fulltime_shift is checked and 2 when the second is. It is
     * read only while building the logged request object in PostDataOnServer.
     */
    private int fulltime_shift_value = 1;
    /**
     * Each end label is written by onDialogTimeSet for its day and by setData from the server. The
     * submit handler reads it only when the matching start label holds a real time.
     */
    TextView mondayEnd, tuesdayEnd, wednesdayEnd, thursdayEnd, fridayEnd, saturdayEnd, sundayEnd;
    /**
     * Each task's onPreExecute assigns a new dialog here, and each onPostExecute dismisses
     * whatever dialog this field holds at that moment.
     */
    private ProgressDialog progressDialog;
    private MySingleton yourPrefrence;
    Typeface typefacethin, typefaceBold, robotobold, robotoRegular;
    /**
     * Rows loaded by getPartTimeJob, one map per job_time entry with the keys day, start_time and
     * end_time. setData reads them back by position. The submit handler builds its own local list
     * of the same shape instead of using this one.
     */
    ArrayList<HashMap<String, String >> arrayList= new ArrayList<HashMap<String, String >>();

    /**
     * Set by every label tap just before its picker opens, and left at its last value between
     * picks, so the most recent tap always decides where the next picked time is written.
     */
    int dayPos = 1;

    /**
     * Order matters here. yourPrefrence and the fonts are assigned before initView because
     * initView reads preferences and applies robotoRegular. initView runs before itemClick because
     * the listeners attach to the views it looks up. The fetch starts last, so every label setData
     * writes to is already assigned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view =inflater.inflate(R.layout.fragment_availability_new, container, false);

        // This singleton supplies the stored job_type, full_time_shift and token values that
        // initView and both background tasks read.
        yourPrefrence = MySingleton.getInstance(getActivity());
        // Fonts are read from the app's assets folder. createFromAsset throws if a file is absent,
        // so these paths must match files packaged with the app.
        typefacethin = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sofia_regular-webfont.ttf");

        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sofia_bold-webfont.ttf");
        robotoRegular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        robotobold = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Bold.ttf");
        initView(view);
        itemClick(view);

        // Runs once per view creation, so each time the view is recreated the saved schedule is
        // fetched again.
        new getPartTimeJob().execute();

        return  view;
    }

    private void initView(View view) {
        // Used later only by postJobCriteria, to check connectivity before posting.
        network = new Network();
        fulltime_shift = (RadioGroup) view.findViewById(R.id.rbgroup_fulltime_group);
        submit = (Button) view.findViewById(R.id.availability_update);
        timeJobGroup = (RadioGroup) view.findViewById(R.id.rbgroup_time);
        ll_view_parttime = (LinearLayout) view.findViewById(R.id.linearlayout_parttime);
        ll_view_fulltime = (LinearLayout) view.findViewById(R.id.linearlayout_fulltime);

        monday = (TextView) view.findViewById(R.id.monday);
        tuesday = (TextView) view.findViewById(R.id.tuesday);
        wednesday = (TextView) view.findViewById(R.id.wednesday);
        thursday = (TextView) view.findViewById(R.id.thursday);
        friday = (TextView) view.findViewById(R.id.friday);
        saturday = (TextView) view.findViewById(R.id.saturday);
        sunday = (TextView) view.findViewById(R.id.Sunday);


        mondayStart = (TextView) view.findViewById(R.id.mondayStart);
        tuesdayStart = (TextView) view.findViewById(R.id.tuesdayStart);
        wednesdayStart = (TextView) view.findViewById(R.id.wednesdayStart);
        thursdayStart = (TextView) view.findViewById(R.id.thursdayStart);
        fridayStart = (TextView) view.findViewById(R.id.fridayStart);
        saturdayStart = (TextView) view.findViewById(R.id.saturdayStart);
        sundayStart = (TextView) view.findViewById(R.id.sundayStart);

        mondayEnd = (TextView) view.findViewById(R.id.mondayEnd);
        tuesdayEnd = (TextView) view.findViewById(R.id.tuesdayEnd);
        wednesdayEnd = (TextView) view.findViewById(R.id.wednesdayEnd);
        thursdayEnd = (TextView) view.findViewById(R.id.thursdayEnd);
        fridayEnd = (TextView) view.findViewById(R.id.fridayEnd);
        saturdayEnd = (TextView) view.findViewById(R.id.saturdayEnd);
        sundayEnd = (TextView) view.findViewById(R.id.sundayEnd);


        mondayStart.setTypeface(robotoRegular);
        tuesdayStart.setTypeface(robotoRegular);
        wednesdayStart.setTypeface(robotoRegular);
        thursdayStart.setTypeface(robotoRegular);
        fridayStart.setTypeface(robotoRegular);
        saturdayStart.setTypeface(robotoRegular);
        sundayStart.setTypeface(robotoRegular);

        mondayEnd.setTypeface(robotoRegular);
        tuesdayEnd.setTypeface(robotoRegular);
        wednesdayEnd.setTypeface(robotoRegular);
        thursdayEnd.setTypeface(robotoRegular);
        fridayEnd.setTypeface(robotoRegular);
        saturdayEnd.setTypeface(robotoRegular);
        sundayEnd.setTypeface(robotoRegular);

        monday.setTypeface(robotoRegular);
        tuesday.setTypeface(robotoRegular);
        wednesday.setTypeface(robotoRegular);
        thursday.setTypeface(robotoRegular);
        friday.setTypeface(robotoRegular);
        saturday.setTypeface(robotoRegular);
        sunday.setTypeface(robotoRegular);
        // Uses contains, not equals, and the first matching branch wins. A stored "1" shows the
        // shift layout and sets jobType 1. A value containing "0" changes nothing, leaving both
        // layouts and jobType 2 as inflated; a value like "10" also lands in this branch. Anything
        // else, for example "2", shows the per-day layout.
        if (yourPrefrence.getData("job_type").contains("0")) {

        } else if (yourPrefrence.getData("job_type").contains("1")) {
            // Same contains test: a stored shift containing "1" checks dayjob_rb, and any other
            // value checks night_rb.
            if (yourPrefrence.getData("full_time_shift").contains("1")) {
                fulltime_shift.check(R.id.dayjob_rb);
            } else {
                fulltime_shift.check(R.id.night_rb);
            }

            ll_view_fulltime.setVisibility(View.VISIBLE);
            ll_view_parttime.setVisibility(View.GONE);

            jobType = 1;
        } else {
            ll_view_parttime.setVisibility(View.VISIBLE);
            ll_view_fulltime.setVisibility(View.GONE);

            jobType = 2;
        }
    }


    private void itemClick(View view) {
        // Decides by the checked button's position within the group, so reordering the children in
        // the layout changes the meaning. Index 0 shows the per-day layout with jobType 2, index 1
        // shows the shift layout with jobType 1, and any other index leaves the state as it was.
        timeJobGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int id) {
                View radioButton = timeJobGroup.findViewById(id);
                int idx = timeJobGroup.indexOfChild(radioButton);
                switch (idx) {
                    case 0:
                        ll_view_parttime.setVisibility(View.VISIBLE);
                        ll_view_fulltime.setVisibility(View.GONE);

                        jobType = 2;
                        break;
                    case 1:
                        ll_view_fulltime.setVisibility(View.VISIBLE);
                        ll_view_parttime.setVisibility(View.GONE);

                        jobType = 1;
                        break;
                }
            }
        });

        // Maps the checked child's position to fulltime_shift_value: position 0 gives 1 and
        // position 1 gives 2. Any other position keeps the previous value.
        fulltime_shift.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int id) {
                View radioButton = fulltime_shift.findViewById(id);
                int idx = fulltime_shift.indexOfChild(radioButton);
                switch (idx) {
                    case 0:
                        fulltime_shift_value = 1;
                        break;
                    case 1:
                        fulltime_shift_value = 2;
                        break;
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // For jobType 1 nothing is built or sent; only the per-day mode posts.
                if (jobType == 1) {
                } else {
                    if (jobType == 2) {
                        // Raw local list that hides the field of the same name, so submitting
                        // never alters the rows loaded from the server.
                        ArrayList arrayList = new ArrayList();
                        String monday_start_time , monday_end_time, tuesday_start_time, tuesday_end_time , wednesday_start_time , wednesday_end_time , thursday_start_time ,
                                thursday_end_time, friday_start_time , friday_end_time, saturday_start_time , saturday_end_time, sunday_start_time , sunday_end_time;

                        // A start label still showing its placeholder "Start Time" (compared
                        // case-insensitively) means that day was never picked, so both its start
                        // and end are sent as "00:00:00". Otherwise both labels' text is sent as
                        // shown. Picking a start also copies it into the end label, so a chosen
                        // day normally carries a real end too.
                        if(mondayStart.getText().toString().equalsIgnoreCase("Start Time")){
                            monday_start_time = "00:00:00";
                            monday_end_time = "00:00:00";
                        }else{
                            monday_start_time = mondayStart.getText().toString();
                            monday_end_time = mondayEnd.getText().toString();
                        }

                        if(tuesdayStart.getText().toString().equalsIgnoreCase("Start Time")){
                            tuesday_start_time = "00:00:00";
                            tuesday_end_time = "00:00:00";
                        }else{
                            tuesday_start_time = tuesdayStart.getText().toString();
                            tuesday_end_time = tuesdayEnd.getText().toString();
                        }

                        if(wednesdayStart.getText().toString().equalsIgnoreCase("Start Time")){
                            wednesday_start_time = "00:00:00";
                            wednesday_end_time = "00:00:00";
                        }else{
                            wednesday_start_time = wednesdayStart.getText().toString();
                            wednesday_end_time = wednesdayEnd.getText().toString();
                        }

                        if(thursdayStart.getText().toString().equalsIgnoreCase("Start Time")){
                            thursday_start_time = "00:00:00";
                            thursday_end_time = "00:00:00";
                        }else{
                            thursday_start_time = thursdayStart.getText().toString();
                            thursday_end_time = thursdayEnd.getText().toString();
                        }

                        if(fridayStart.getText().toString().equalsIgnoreCase("Start Time")){
                            friday_start_time = "00:00:00";
                            friday_end_time = "00:00:00";
                        }else{
                            friday_start_time = fridayStart.getText().toString();
                            friday_end_time = fridayEnd.getText().toString();
                        }

                        if(saturdayStart.getText().toString().equalsIgnoreCase("Start Time")){
                            saturday_start_time = "00:00:00";
                            saturday_end_time = "00:00:00";
                        }else{
                            saturday_start_time = saturdayStart.getText().toString();
                            saturday_end_time = saturdayEnd.getText().toString();
                        }

                        if(sundayStart.getText().toString().equalsIgnoreCase("Start Time")){
                            sunday_start_time = "00:00:00";
                            sunday_end_time = "00:00:00";
                        }else{
                            sunday_start_time = sundayStart.getText().toString();
                            sunday_end_time = sundayEnd.getText().toString();
                        }


                        // One map per day in fixed Monday-to-Sunday order. setData later reads
                        // server rows back by this same position, so the order must stay aligned.
                        HashMap<String, String> hashMap= new HashMap<String, String>();
                        hashMap.put("day","Monday");
                        hashMap.put("start_time",monday_start_time);
                        hashMap.put("end_time",monday_end_time);
                        arrayList.add(hashMap);

                        HashMap<String, String> hashMap1= new HashMap<String, String>();
                        hashMap1.put("day","Tuesday");
                        hashMap1.put("start_time",tuesday_start_time);
                        hashMap1.put("end_time",tuesday_end_time);
                        arrayList.add(hashMap1);

                        HashMap<String, String> hashMap2= new HashMap<String, String>();
                        hashMap2.put("day","Wednesday");
                        hashMap2.put("start_time",wednesday_start_time);
                        hashMap2.put("end_time",wednesday_end_time);
                        arrayList.add(hashMap2);

                        HashMap<String, String> hashMap3= new HashMap<String, String>();
                        hashMap3.put("day","Thursday");
                        hashMap3.put("start_time",thursday_start_time);
                        hashMap3.put("end_time",thursday_end_time);
                        arrayList.add(hashMap3);

                        HashMap<String, String> hashMap4= new HashMap<String, String>();
                        hashMap4.put("day","Friday");
                        hashMap4.put("start_time",friday_start_time);
                        hashMap4.put("end_time",friday_end_time);
                        arrayList.add(hashMap4);

                        HashMap<String, String> hashMap5= new HashMap<String, String>();
                        hashMap5.put("day","Saturday");
                        hashMap5.put("start_time",saturday_start_time);
                        hashMap5.put("end_time",saturday_end_time);
                        arrayList.add(hashMap5);

                        HashMap<String, String> hashMap6= new HashMap<String, String>();
                        hashMap6.put("day","Sunday");
                        hashMap6.put("start_time",sunday_start_time);
                        hashMap6.put("end_time",sunday_end_time);
                        arrayList.add(hashMap6);





                        // Logs the list before conversion; the log after conversion shows the
                        // final body that is actually posted.
                        Log.i("array",arrayList.toString());
                        try {
                            // The org.json JSONArray constructor wraps each map as a JSONObject.
                            // This gives a body like
                            // {"job_type":"2","job_time":[{"day":"Monday","start_time":"09:00:00","end_time":"17:00:00"},
                            // ...]} with seven entries. job_type goes out as the string "2", not
                            // as the int field jobType.
                            JSONArray jsonArray = new JSONArray(arrayList);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.accumulate("job_type", "2");
                            jsonObject.accumulate("job_time", jsonArray);

                            Log.i("array",jsonObject.toString());
                            postJobCriteria(jsonObject);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

        });


        // Each start label stores its day number in dayPos before opening the picker. The picker
        // is hosted by the child fragment manager and targets this fragment, so its result reaches
        // onDialogTimeSet.
        mondayStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dayPos = 1;
                new TimePickerBuilder()
                        .setFragmentManager(getChildFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment)
                        .setTargetFragment(AvailabilityNew.this)
                        .show();
            }
        });

        tuesdayStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dayPos = 2;
                new TimePickerBuilder()
                        .setFragmentManager(getChildFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment)
                        .setTargetFragment(AvailabilityNew.this)
                        .show();

            }

        });

        wednesdayStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dayPos = 3;
                new TimePickerBuilder()
                        .setFragmentManager(getChildFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment)
                        .setTargetFragment(AvailabilityNew.this)
                        .show();
            }
        });

        thursdayStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dayPos = 4;
                new TimePickerBuilder()
                        .setFragmentManager(getChildFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment)
                        .setTargetFragment(AvailabilityNew.this)
                        .show();
            }
        });

        fridayStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dayPos = 5;
                new TimePickerBuilder()
                        .setFragmentManager(getChildFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment)
                        .setTargetFragment(AvailabilityNew.this)
                        .show();
            }
        });

        saturdayStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dayPos = 6;
                new TimePickerBuilder()
                        .setFragmentManager(getChildFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment)
                        .setTargetFragment(AvailabilityNew.this)
                        .show();
            }
        });

        sundayStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dayPos = 7;
                new TimePickerBuilder()
                        .setFragmentManager(getChildFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment)
                        .setTargetFragment(AvailabilityNew.this)
                        .show();
            }
        });

        // An end label refuses to open until its day's start label has left the "Start Time"
        // placeholder, showing a short toast instead. Once a start exists, dayPos 8 marks Monday's
        // end.
        mondayEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(mondayStart.getText().toString().equalsIgnoreCase("Start Time")){
                    Toast.makeText(getContext(), "Please select Start Time",Toast.LENGTH_SHORT).show();
                }else {

                    dayPos = 8;
                    new TimePickerBuilder()
                            .setFragmentManager(getChildFragmentManager())
                            .setStyleResId(R.style.BetterPickersDialogFragment)
                            .setTargetFragment(AvailabilityNew.this)
                            .show();
                }
            }
        });

        tuesdayEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(tuesdayStart.getText().toString().equalsIgnoreCase("Start Time")){
                    Toast.makeText(getContext(), "Please select Start Time",Toast.LENGTH_SHORT).show();
                }else {
                    dayPos = 9;
                    new TimePickerBuilder()
                            .setFragmentManager(getChildFragmentManager())
                            .setStyleResId(R.style.BetterPickersDialogFragment)
                            .setTargetFragment(AvailabilityNew.this)
                            .show();
                }
            }
        });

        wednesdayEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if(wednesdayStart.getText().toString().equalsIgnoreCase("Start Time")){
                    Toast.makeText(getContext(), "Please select Start Time",Toast.LENGTH_SHORT).show();
                }else {
                    dayPos = 10;
                    new TimePickerBuilder()
                            .setFragmentManager(getChildFragmentManager())
                            .setStyleResId(R.style.BetterPickersDialogFragment)
                            .setTargetFragment(AvailabilityNew.this)
                            .show();
                }
            }
        });
        thursdayEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(thursdayStart.getText().toString().equalsIgnoreCase("Start Time")){
                    Toast.makeText(getContext(), "Please select Start Time",Toast.LENGTH_SHORT).show();
                }else {
                    dayPos = 11;
                    new TimePickerBuilder()
                            .setFragmentManager(getChildFragmentManager())
                            .setStyleResId(R.style.BetterPickersDialogFragment)
                            .setTargetFragment(AvailabilityNew.this)
                            .show();
                }
            }
        });
        fridayEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(fridayStart.getText().toString().equalsIgnoreCase("Start Time")){
                    Toast.makeText(getContext(), "Please select Start Time",Toast.LENGTH_SHORT).show();
                }else {
                    dayPos = 12;
                    new TimePickerBuilder()
                            .setFragmentManager(getChildFragmentManager())
                            .setStyleResId(R.style.BetterPickersDialogFragment)
                            .setTargetFragment(AvailabilityNew.this)
                            .show();
                }
            }
        });
        saturdayEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(saturdayStart.getText().toString().equalsIgnoreCase("Start Time")){
                    Toast.makeText(getContext(), "Please select Start Time",Toast.LENGTH_SHORT).show();
                }else {
                    dayPos = 13;
                    new TimePickerBuilder()
                            .setFragmentManager(getChildFragmentManager())
                            .setStyleResId(R.style.BetterPickersDialogFragment)
                            .setTargetFragment(AvailabilityNew.this)
                            .show();
                }
            }
        });
        sundayEnd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(sundayStart.getText().toString().equalsIgnoreCase("Start Time")){
                    Toast.makeText(getContext(), "Please select Start Time",Toast.LENGTH_SHORT).show();
                }else {
                    dayPos = 14;
                    new TimePickerBuilder()
                            .setFragmentManager(getChildFragmentManager())
                            .setStyleResId(R.style.BetterPickersDialogFragment)
                            .setTargetFragment(AvailabilityNew.this)
                            .show();
                }
            }
        });
    }

    /**
     * The picker's reference argument is ignored; dayPos alone chooses which label receives the
     * time. Hour and minute are zero-padded to two digits and seconds are always "00". For
     * example, hourOfDay 9 and minute 5 become "09:05:00", and hourOfDay 14 with minute 30 becomes
     * "14:30:00".
     */
    @Override
    public void onDialogTimeSet(int reference, int hourOfDay, int minute) {

        String hour ="", minute_s ="";
        if(hourOfDay<10){
            hour = "0" + hourOfDay;
        }else{
            hour = hourOfDay + "";
        }
        if(minute<10){
            minute_s = "0"+minute;
        }else {
            minute_s = minute+"";
        }

        // 1..7 set a day's start (and preset its end), 8..14 set only the end
        if(dayPos == 1) {
            // Choosing a start also writes the same time into that day's end label. A day
            // therefore shows an end as soon as it has a start, even if the end is never picked
            // separately.
            mondayStart.setText(hour + ":" + minute_s + ":" + "00");
            mondayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }
        if(dayPos == 2) {
            tuesdayStart.setText(hour + ":" + minute_s + ":" + "00");
            tuesdayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }
        if(dayPos == 3) {
            wednesdayStart.setText(hour + ":" + minute_s + ":" + "00");
            wednesdayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }
        if(dayPos == 4) {
            thursdayStart.setText(hour + ":" + minute_s + ":" + "00");
            thursdayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }
        if(dayPos == 5) {
            fridayStart.setText(hour + ":" + minute_s + ":" + "00");
            fridayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }
        if(dayPos == 6) {
            saturdayStart.setText(hour + ":" + minute_s + ":" + "00");
            saturdayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }
        if(dayPos == 7) {
            sundayStart.setText(hour + ":" + minute_s + ":" + "00");
            sundayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }

        if(dayPos == 8) {
            mondayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }
        if(dayPos == 9) {
            tuesdayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }
        if(dayPos == 10) {
            wednesdayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }
        if(dayPos == 11) {
            thursdayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }
        if(dayPos == 12) {
            fridayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }
        if(dayPos == 13) {
            saturdayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }
        if(dayPos == 14) {
            sundayEnd.setText(hour + ":" + minute_s + ":" + "00");
        }

    }

    /**
     * Starts the upload only when Network reports a connection. Otherwise it shows a long toast
     * with the network_connection string, and the criteria are not sent.
     */
    private void postJobCriteria(JSONObject criteria) {
        if (network.isNetworkConnected(getActivity())) {
            new PostDataOnServer(criteria).execute();
        } else {
            Toast.makeText(getActivity(), R.string.network_connection, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Posts one prepared JSON body together with the stored token, then reports the server's reply
     * as a toast. Each submit creates a fresh task, because an AsyncTask can run only once.
     */
    class PostDataOnServer extends AsyncTask<String, String, String> {

        JSONObject criteria;

        PostDataOnServer(JSONObject criteria) {
            this.criteria = criteria;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Unlike the loading task's dialog, this one is left cancelable.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            JSONObject reqObject = new JSONObject();
            String resStr = null;
            try {
                // reqObject is only logged; the request sends the object passed to the constructor
                if (jobType == 1) {
                    reqObject.accumulate("job_type", jobType);
                    reqObject.accumulate("full_time_shift", fulltime_shift_value);
                } else {
                    reqObject.accumulate("job_type", jobType);
                    reqObject.accumulate("morning_wd", morning_wd_int);
                    reqObject.accumulate("morning_we", morning_we_int);
                    reqObject.accumulate("afternoon_wd", afternoon_wd_int);
                    reqObject.accumulate("afternoon_we", afternoon_we_int);
                    reqObject.accumulate("evening_wd", evening_wd_int);
                    reqObject.accumulate("evening_we", evening_we_int);
                    reqObject.accumulate("night_wd", night_wd_int);
                    reqObject.accumulate("night_we", night_we_int);
                }

                Log.d("availability", ":" + reqObject);
                // The body sent is criteria, the object built by the submit handler, authorised
                // with the stored "token" preference. If building reqObject throws a JSONException
                // first, resStr stays null.
                resStr = HttpURLManager.postData("https://www.jobportal.example/api/web/v1/user-resume/resume-update", criteria, yourPrefrence.getData("token"));

                // Logs the raw reply so it can be compared with the status check in onPostExecute.
                Log.d("availability", ":" + resStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return resStr;
        }

        @Override
        protected void onPostExecute(String string) {
            // Expects a JSON reply with a status field. A status of "1" shows the server's
            // message, and any other status shows a generic failure toast. Every path, including a
            // JSON parse error, dismisses the dialog.
            JSONObject object = null;
            try {
                object = new JSONObject(string);
                if (object.getString("status").equals("1")) {
                    String message = object.getString("message");
                  Toast.makeText(getActivity(), ""+message, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), "Oops not uploaded", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                progressDialog.dismiss();
            }
        }


    }


    /**
     * Loads the saved availability once from onCreateView and pushes it into the labels through
     * setData.
     */
    private class getPartTimeJob extends AsyncTask<String, String, String > {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            // Non-cancelable, so the user cannot use the form until the fetch finishes.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // GET request carrying the stored token; the raw body is returned as is. In
            // onPostExecute, a null result only dismisses the dialog.
            String httpString = HttpURLManager.getData("https://www.jobportal.example/api/web/v1/user-resume/shift", yourPrefrence.getData("token"));
            Log.d("availability", ":" + httpString);
            return httpString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed before parsing, so the dialog closes even when the result is null or
            // cannot be parsed.
            progressDialog.dismiss();
            if(result !=null){
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equalsIgnoreCase("1")) {
                        // The list is replaced only when status is "1", so a failed status leaves
                        // the earlier rows in place.
                        arrayList = new ArrayList<HashMap<String, String>>();
                        JSONObject data_object = object.getJSONObject("data");

                        String type_val = data_object .getString("job_type");
                        // For job_type "2", every job_time entry is copied with its day, start and
                        // end. For job_type "1", only the first entry's day and start_time are
                        // copied, with no end_time key. Any other type adds nothing. setData is
                        // called in all three cases but acts only on "2".
                        if(type_val.equalsIgnoreCase("2")){
                            JSONArray array = data_object.getJSONArray("job_time");
                            for (int f = 0; f < array.length(); f++) {
                                JSONObject main_object = array.getJSONObject(f);
                                HashMap<String, String> hashMap = new HashMap<String, String>();
                                hashMap.put("day",main_object.getString("day"));
                                hashMap.put("start_time",main_object.getString("start_time"));
                                hashMap.put("end_time",main_object.getString("end_time"));
                                arrayList.add(hashMap);
                            }
                        }else {

                            if(type_val.equalsIgnoreCase("1")) {
                                JSONArray array = data_object.getJSONArray("job_time");
                                // Reads index 0 only, so an empty job_time array throws here. The
                                // exception is caught below and setData is not called.
                                JSONObject main_object = array.getJSONObject(0);
                                HashMap<String, String> hashMap = new HashMap<String, String>();
                                hashMap.put("day", main_object.getString("day"));
                                hashMap.put("start_time", main_object.getString("start_time"));
                                arrayList.add(hashMap);

                            }
                        }
                        setData(type_val);
                    } else {
                        // On a status other than "1", the server's data field is shown as the
                        // toast text.
                        Toast.makeText(getActivity(), object.getString("data"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse error, an absent key, or a short list inside setData lands here.
                    // Processing stops at the failing step, and any labels already set keep their
                    // new text.
                    e.printStackTrace();
                }
            }

        }



    }

    /**
     * Rows are matched to days purely by position, indexes 0 to 6 for Monday to Sunday; the day
     * field is never read. It needs at least seven rows. The labels then show the server's strings
     * exactly, and the submit handler sends those back unless the user picks new times.
     */
    private void setData(String type_val) {
        if(type_val.equalsIgnoreCase("2")){

            mondayStart.setText(arrayList.get(0).get("start_time"));
            mondayEnd.setText(arrayList.get(0).get("end_time"));

            tuesdayStart.setText(arrayList.get(1).get("start_time"));
            tuesdayEnd.setText(arrayList.get(1).get("end_time"));

            wednesdayStart.setText(arrayList.get(2).get("start_time"));
            wednesdayEnd.setText(arrayList.get(2).get("end_time"));

            thursdayStart.setText(arrayList.get(3).get("start_time"));
            thursdayEnd.setText(arrayList.get(3).get("end_time"));

            fridayStart.setText(arrayList.get(4).get("start_time"));
            fridayEnd.setText(arrayList.get(4).get("end_time"));

            saturdayStart.setText(arrayList.get(5).get("start_time"));
            saturdayEnd.setText(arrayList.get(5).get("end_time"));

            sundayStart.setText(arrayList.get(6).get("start_time"));
            sundayEnd.setText(arrayList.get(6).get("end_time"));
        }
    }
}
