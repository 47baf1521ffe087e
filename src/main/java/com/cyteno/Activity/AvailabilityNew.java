/*
 * Lets the user view and edit weekly work availability, either as part-time hours for each weekday
 * or as one full-time start and end time, and sends it to the server. onCreateView reads the
 * stored preferences, binds the views and attaches the listeners, then starts getPartTimeJob,
 * whose reply fills arrayList for setData to draw. Each start or end field opens a 24-hour
 * TimePickerDialog set to the current clock time. A chosen time is kept only after
 * compairStartTime or compairTime checks it against the paired field. The submit button turns the
 * visible fields into a JSON payload for postJobCriteria, which runs PostDataOnServer; both tasks
 * share the progressDialog field.
 */
package com.cyteno.Activity;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.net.ParseException;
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
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.codetroopers.betterpickers.timepicker.TimePickerDialogFragment;
import com.cyteno.Manager.HttpURLManager;
import com.cyteno.Manager.Network;
import com.cyteno.R;
import com.cyteno.Utility.MySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the betterpickers handler so onDialogTimeSet can receive times keyed by dayPos. The
 * listeners attached in itemClick use the platform TimePickerDialog instead and write their own
 * fields directly.
 */
public class AvailabilityNew extends Fragment implements TimePickerDialogFragment.TimePickerDialogHandler {
    private Button submit;
    private RadioGroup timeJobGroup;
    private LinearLayout ll_view_parttime, ll_view_fulltime;
    /**
     * Current availability mode: 2 means per-day part-time rows and 1 means a single full-time
     * pair. It starts at 2 and is changed by initView and by the radio listener. The submit
     * handler reads it to choose the payload shape, and PostDataOnServer reads it to build
     * job_criteria.
     */
    private int jobType = 2;
    /**
     * Part-time slot flags that PostDataOnServer copies into job_criteria when jobType is not 1.
     * As int fields they start at 0 until assigned.
     */
    private int morning_wd_int, morning_we_int, afternoon_wd_int, afternoon_we_int,
            evening_wd_int, evening_we_int, night_wd_int, night_we_int;
    /**
     * Shift value copied into job_criteria when jobType is 1; it starts at 1.
     */
    private int fulltime_shift_value = 1;
    private RadioGroup fulltime_shift;
    /**
     * One dialog slot shared by both background tasks. Each onPreExecute replaces it with a new
     * dialog, and the matching onPostExecute dismisses whatever the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    private Network network;
    /**
     * Each day has a start label and an end label whose text is also its stored value: either a
     * chosen HH:mm:ss time or the placeholder "Start Time"/"End Time". The submit handler and the
     * picker checks read these texts directly, so the text is the only copy of the selection.
     * startText and endText are the full-time pair.
     */
    TextView mondayStart, tuesdayStart, wednesdayStart, thursdayStart, fridayStart, saturdayStart, sundayStart,
            mondayEnd, tuesdayEnd, wednesdayEnd, thursdayEnd, fridayEnd, saturdayEnd, sundayEnd, startText, endText;
    /**
     * Preferences helper. It supplies the job_type used to preselect the mode and the token sent
     * with both server requests.
     */
    private MySingleton yourPrefrence;
    /**
     * Schedule loaded by getPartTimeJob. In part-time mode it holds one map per job_time entry
     * with day, start_time and end_time. In full-time mode it holds one map without a day. setData
     * reads it by position, not by key.
     */
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
    private LinearLayout startLayout, endLayout;
    private int pHour;
    private int pMinute;
    static final int TIME_DIALOG_ID = 0;

    /**
     * Chooses which field onDialogTimeSet writes. Values 1–7 are the Monday–Sunday starts, 8–14
     * the Monday–Sunday ends, 15 the full-time start and 16 the full-time end.
     */
    int dayPos = 1;


    public AvailabilityNew() {
        // Required empty public constructor
    }


    /**
     * The order of steps matters. yourPrefrence must exist before initView reads job_type, and
     * initView must create network and bind the views before itemClick attaches listeners and
     * before the connectivity check below. The saved schedule is requested only when connected;
     * otherwise a toast appears and the fields keep their layout and preference defaults.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_availability_new_one, container, false);
        yourPrefrence = MySingleton.getInstance(getActivity());
        initView(view);
        itemClick(view);
        // network is created inside initView, so this check depends on initView having run first.
        if (network.isNetworkConnected(getContext())) {
            new getPartTimeJob().execute();

        } else {
            Toast.makeText(getContext(), "There are some connection issue", Toast.LENGTH_SHORT).show();
        }

        return view;
    }

    /**
     * Creates the Network helper and binds every view by id, then preselects the mode from the
     * stored job_type. This runs before itemClick attaches the radio listener, so the check calls
     * here do not reach that listener; jobType is set by hand instead.
     */
    private void initView(View view) {
        network = new Network();
        submit = (Button) view.findViewById(R.id.availability_update);
        timeJobGroup = (RadioGroup) view.findViewById(R.id.rbgroup_time);
        ll_view_parttime = (LinearLayout) view.findViewById(R.id.linearlayout_parttime);
        ll_view_fulltime = (LinearLayout) view.findViewById(R.id.linearlayout_fulltime);
        startLayout = (LinearLayout) view.findViewById(R.id.startLayout);
        endLayout = (LinearLayout) view.findViewById(R.id.endLayout);
        startText = (TextView) view.findViewById(R.id.startText);
        endText = (TextView) view.findViewById(R.id.endText);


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

        // job_type is matched by substring. Any value containing "0" skips preselection, so
        // jobType stays 2 and the panels keep their layout visibility. Otherwise a value
        // containing "1" selects full-time and anything else selects part-time. For example, "1"
        // shows the full-time panel and "2" shows the part-time one.
        if (!yourPrefrence.getData("job_type").contains("0")) {
            if (yourPrefrence.getData("job_type").contains("1")) {
                yourPrefrence.getData("full_time_shift").contains("1");
                timeJobGroup.check(R.id.fulltime_rb);
                ll_view_fulltime.setVisibility(View.VISIBLE);
                ll_view_parttime.setVisibility(View.GONE);
                jobType = 1;
            } else {
                timeJobGroup.check(R.id.parttime_rb);
                ll_view_parttime.setVisibility(View.VISIBLE);
                ll_view_fulltime.setVisibility(View.GONE);
                jobType = 2;
            }
        }
    }

    /**
     * Attaches every listener: the mode radio group, submit, seven day start pickers, seven day
     * end pickers and the full-time start and end pickers. Start pickers validate with
     * compairStartTime against the paired end, and end pickers validate with compairTime against
     * the paired start. The two checks differ when the times are equal.
     */
    private void itemClick(View view) {
        timeJobGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Reads the checked button's position in the group, not its id, so the part-time
                // button must be child 0 and the full-time button child 1 in the layout. Any other
                // index changes nothing. setData's check calls also reach this listener whenever
                // they change the selection, and that is how a loaded mode updates jobType.
                View rb = timeJobGroup.findViewById(i);
                int index = timeJobGroup.indexOfChild(rb);
                switch (index) {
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

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked again at tap time, and postJobCriteria checks once more
                // before starting the task.
                if (network.isNetworkConnected(getContext())) {
                    if (jobType == 2) {
                        ArrayList<HashMap<String, String>> array = new ArrayList<HashMap<String, String>>();
                        // Defaults sent for a day with no chosen start. A day counts as chosen
                        // only when its start text differs from "Start Time", ignoring case. In
                        // that case both its texts are sent exactly as shown, so a day with a
                        // start but no end sends whatever the end label displays.
                        String givenStartTime = "00:00:00", givenEndTime = "00:00:00";
                        String givenStartTimeTuesday = "00:00:00", givenEndTimeTuesDay = "00:00:00";
                        String givenStartTimeWednesday = "00:00:00", givenEndTimeWednesday = "00:00:00";
                        String givenStartTimeThursDay = "00:00:00", givenEndTimeThursDay = "00:00:00";
                        String givenStartTimeFriday = "00:00:00", givenEndTimeFriday = "00:00:00";
                        String givenStartTimeSaturDay = "00:00:00", givenEndTimeSaturDay = "00:00:00";
                        String givenStartTimeSunday = "00:00:00", givenEndTimeSunday = "00:00:00";
                        if (!mondayStart.getText().toString().equalsIgnoreCase("Start Time")) {
                            givenStartTime = mondayStart.getText().toString();
                            givenEndTime = mondayEnd.getText().toString();
                        }
                        if (!tuesdayStart.getText().toString().equalsIgnoreCase("Start Time")) {
                            givenStartTimeTuesday = tuesdayStart.getText().toString();
                            givenEndTimeTuesDay = tuesdayEnd.getText().toString();
                        }
                        if (!wednesdayStart.getText().toString().equalsIgnoreCase("Start Time")) {
                            givenStartTimeWednesday = wednesdayStart.getText().toString();
                            givenEndTimeWednesday = wednesdayEnd.getText().toString();
                        }
                        if (!thursdayStart.getText().toString().equalsIgnoreCase("Start Time")) {
                            givenStartTimeThursDay = thursdayStart.getText().toString();
                            givenEndTimeThursDay = thursdayEnd.getText().toString();
                        }
                        if (!fridayStart.getText().toString().equalsIgnoreCase("Start Time")) {
                            givenStartTimeFriday = fridayStart.getText().toString();
                            givenEndTimeFriday = fridayEnd.getText().toString();
                        }
                        if (!saturdayStart.getText().toString().equalsIgnoreCase("Start Time")) {
                            givenStartTimeSaturDay = saturdayStart.getText().toString();
                            givenEndTimeSaturDay = saturdayEnd.getText().toString();
                        }
                        if (!sundayStart.getText().toString().equalsIgnoreCase("Start Time")) {
                            givenStartTimeSunday = sundayStart.getText().toString();
                            givenEndTimeSunday = sundayEnd.getText().toString();
                        }


                        // Always seven entries in fixed Monday-to-Sunday order, including days
                        // left at "00:00:00". The loaded list is later read back by the same
                        // positions in setData.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("day", "Monday");
                        map.put("start_time", givenStartTime);
                        map.put("end_time", givenEndTime);
                        array.add(map);

                        HashMap<String, String> mapTuesday = new HashMap<>();
                        mapTuesday.put("day", "Tuesday");
                        mapTuesday.put("start_time", givenStartTimeTuesday);
                        mapTuesday.put("end_time", givenEndTimeTuesDay);
                        array.add(mapTuesday);

                        HashMap<String, String> mapWendnesday = new HashMap<>();
                        mapWendnesday.put("day", "Wednesday");
                        mapWendnesday.put("start_time", givenStartTimeWednesday);
                        mapWendnesday.put("end_time", givenEndTimeWednesday);
                        array.add(mapWendnesday);

                        HashMap<String, String> mapThursday = new HashMap<>();
                        mapThursday.put("day", "Thursday");
                        mapThursday.put("start_time", givenStartTimeThursDay);
                        mapThursday.put("end_time", givenEndTimeThursDay);
                        array.add(mapThursday);

                        HashMap<String, String> mapFriday = new HashMap<>();
                        mapFriday.put("day", "Friday");
                        mapFriday.put("start_time", givenStartTimeFriday);
                        mapFriday.put("end_time", givenEndTimeFriday);
                        array.add(mapFriday);

                        HashMap<String, String> mapSaturDay = new HashMap<>();
                        mapSaturDay.put("day", "Saturday");
                        mapSaturDay.put("start_time", givenStartTimeSaturDay);
                        mapSaturDay.put("end_time", givenEndTimeSaturDay);
                        array.add(mapSaturDay);

                        HashMap<String, String> mapSunday = new HashMap<>();
                        mapSunday.put("day", "Sunday");
                        mapSunday.put("start_time", givenStartTimeSunday);
                        mapSunday.put("end_time", givenEndTimeSunday);
                        array.add(mapSunday);
                        Log.i("array", array.toString());
                        // new JSONArray(Collection) wraps each HashMap as a JSON object, and
                        // accumulate on a fresh object acts like put. The result is, for example,
                        // {"job_type":"2","job_time":[{"day":"Monday","start_time":"09:00:00","end_time":"17:00:00"},…]}.
                        // Any exception is printed and nothing is posted.
                        try {
                            JSONArray jsonArray = new JSONArray(array);
                            JSONObject json = new JSONObject();


                            json.accumulate("job_type", "2");
                            json.accumulate("job_time", jsonArray);
                            Log.i("array", json.toString());
                            postJobCriteria(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (jobType == 1) {

                        // Full-time mode sends a single job_time entry with no day key. It takes
                        // startText and endText as shown, placeholder or not, and pairs them with
                        // job_type "1".
                        ArrayList<HashMap<String, String>> array = new ArrayList<HashMap<String, String>>();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("start_time", startText.getText().toString());
                        map.put("end_time", endText.getText().toString());
                        array.add(map);

                        try {
                            JSONArray jsonArray = new JSONArray(array);
                            JSONObject json = new JSONObject();
                            json.accumulate("job_type", "1");
                            json.accumulate("job_time", jsonArray);
                            Log.i("array", json.toString());
                            postJobCriteria(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), "There are some connection issue", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mondayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Formatting with HH:mm:ss yields exactly three colon-separated parts, so indexes
                // 0 and 1 are the hour and minute that seed the dialog. The stamp has no space, so
                // the first split only logs the whole string.
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);

                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);

                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);

                // The dialog opens in 24-hour mode at the current hour and minute. onTimeSet runs
                // on the main thread only after the user confirms; cancelling leaves the field as
                // it was.
                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // The hour and minute are padded to two digits and the seconds are fixed
                        // at 00, so 9:05 becomes "09:05:00". That is the pattern compairStartTime
                        // and compairTime parse.
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }

                        // With no end yet (a placeholder or "00:00:00") the start is accepted
                        // without a check. Otherwise compairStartTime must find the end strictly
                        // later. For example, picking 18:00 against an end of 17:00:00 is refused
                        // with a toast and the old start stays.
                        if (mondayEnd.getText().toString().equalsIgnoreCase("00:00:00") || mondayEnd.getText().toString().equalsIgnoreCase("End Time")) {
                            mondayStart.setText(h + ":" + m + ":" + "00");
                        } else {
                            String myeStarTime = h + ":" + m + ":00";
                            if (compairStartTime(myeStarTime, mondayEnd.getText().toString())) {
                                mondayStart.setText(h + ":" + m + ":" + "00");
                            } else {
                                Toast.makeText(getActivity(), "Start Time should not greater then End time", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });
        // Tuesday start picker, with the same seeding, formatting and validation as Monday but
        // bound to tuesdayStart and tuesdayEnd.
        tuesdayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);
                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);
                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }

                        // Equal times are refused here. With an end of 12:30:00, picking 12:30
                        // makes compareTo return 0 rather than 1, so a toast shows and the start
                        // is not changed.
                        if (tuesdayEnd.getText().toString().equalsIgnoreCase("00:00:00") || tuesdayEnd.getText().toString().equalsIgnoreCase("End Time")) {
                            tuesdayStart.setText(h + ":" + m + ":" + "00");
                        } else {
                            String myeStarTime = h + ":" + m + ":00";
                            if (compairStartTime(myeStarTime, tuesdayEnd.getText().toString())) {
                                tuesdayStart.setText(h + ":" + m + ":" + "00");
                            } else {
                                Toast.makeText(getActivity(), "Start Time should not greater then End time", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });

        // Wednesday start picker, writing only wednesdayStart and checking against wednesdayEnd.
        wednesdayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");

                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);

                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);

                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }

                        // A Wednesday end of "00:00:00" counts as unset, so any start such as
                        // 07:15 is written directly without calling compairStartTime.
                        if (wednesdayEnd.getText().toString().equalsIgnoreCase("00:00:00") || wednesdayEnd.getText().toString().equalsIgnoreCase("End Time")) {
                            wednesdayStart.setText(h + ":" + m + ":" + "00");
                        } else {
                            String myeStarTime = h + ":" + m + ":00";
                            if (compairStartTime(myeStarTime, wednesdayEnd.getText().toString())) {
                                wednesdayStart.setText(h + ":" + m + ":" + "00");
                            } else {
                                Toast.makeText(getActivity(), "Start Time should not greater then End time", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });


        // Thursday start picker, paired with thursdayEnd.
        thursdayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);
                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);
                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }


                        // Example: Thursday end 20:00:00, picked 08:45 gives "08:45:00". The end
                        // compared to the start returns 1, so the start is written.
                        if (thursdayEnd.getText().toString().equalsIgnoreCase("00:00:00") || thursdayEnd.getText().toString().equalsIgnoreCase("End Time")) {
                            thursdayStart.setText(h + ":" + m + ":" + "00");
                        } else {
                            String myeStarTime = h + ":" + m + ":00";
                            if (compairStartTime(myeStarTime, thursdayEnd.getText().toString())) {
                                thursdayStart.setText(h + ":" + m + ":" + "00");
                            } else {
                                Toast.makeText(getActivity(), "Start Time should not greater then End time", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });

        // Friday start picker, paired with fridayEnd.
        fridayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);

                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);
                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }


                        // If fridayEnd holds text that is neither a placeholder nor a parsable
                        // time, compairStartTime returns false and every start is refused with the
                        // toast.
                        if (fridayEnd.getText().toString().equalsIgnoreCase("00:00:00") || fridayEnd.getText().toString().equalsIgnoreCase("End Time")) {
                            fridayStart.setText(h + ":" + m + ":" + "00");
                        } else {
                            String myeStarTime = h + ":" + m + ":00";
                            if (compairStartTime(myeStarTime, fridayEnd.getText().toString())) {
                                fridayStart.setText(h + ":" + m + ":" + "00");
                            } else {
                                Toast.makeText(getActivity(), "Start Time should not greater then End time", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });


        // Saturday start picker, paired with saturdayEnd.
        saturdayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);

                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);

                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }


                        // The placeholder match ignores case, so "end time" also counts as unset
                        // and lets any start through.
                        if (saturdayEnd.getText().toString().equalsIgnoreCase("00:00:00") || saturdayEnd.getText().toString().equalsIgnoreCase("End Time")) {
                            saturdayStart.setText(h + ":" + m + ":" + "00");
                        } else {
                            String myeStarTime = h + ":" + m + ":00";
                            if (compairStartTime(myeStarTime, saturdayEnd.getText().toString())) {
                                saturdayStart.setText(h + ":" + m + ":" + "00");
                            } else {
                                Toast.makeText(getActivity(), "Start Time should not greater then End time", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });


        // Sunday start picker, paired with sundayEnd.
        sundayStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);

                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);

                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }


                        // Example: Sunday end 23:59:00, picked 23:58 gives "23:58:00", which is
                        // strictly earlier, so it is accepted. Picking 23:59 is refused.
                        if (sundayEnd.getText().toString().equalsIgnoreCase("00:00:00") || sundayEnd.getText().toString().equalsIgnoreCase("End Time")) {
                            sundayStart.setText(h + ":" + m + ":" + "00");
                        } else {
                            String myeStarTime = h + ":" + m + ":00";
                            if (compairStartTime(myeStarTime, sundayEnd.getText().toString())) {
                                sundayStart.setText(h + ":" + m + ":" + "00");
                            } else {
                                Toast.makeText(getActivity(), "Start Time should not greater then End time", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });


        // Monday end picker. It validates against mondayStart with compairTime, which, unlike the
        // start check, accepts an end equal to the start.
        mondayEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");

                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);

                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);

                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        Log.i("time", hourOfDay + ":" + minute);

                        String h, m;

                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }

                        // If mondayStart still shows "Start Time", parsing fails inside
                        // compairTime and it returns false. An end can therefore only be set after
                        // its start. Example: start 09:00:00 with 08:30 picked is refused, while
                        // 09:00 or later is written.
                        String givenStartTime = mondayStart.getText().toString();
                        String mydata = h + ":" + m + ":00";
                        boolean status = compairTime(givenStartTime, mydata);
                        if (status) {
                            mondayEnd.setText(h + ":" + m + ":" + "00");
                        } else {
                            Toast.makeText(getActivity(), "End Time should not less then start time", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });

        // Tuesday end picker, checking against tuesdayStart.
        tuesdayEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);

                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);
                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }

                        // Example: start "13:00:00", picked 13:00 gives equal times; compareTo
                        // returns 0, which is accepted, so a zero-length slot is allowed.
                        String givenStartTime = tuesdayStart.getText().toString();
                        String mydata = h + ":" + m + ":00";
                        boolean status = compairTime(givenStartTime, mydata);
                        if (status) {
                            tuesdayEnd.setText(h + ":" + m + ":" + "00");
                        } else {
                            Toast.makeText(getActivity(), "End Time should not less then start time", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });
        // Wednesday end picker, checking against wednesdayStart.
        wednesdayEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);
                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);
                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }
                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }
                        // Example: start "22:00:00", picked 06:00 is refused, because all times
                        // fall on one base day and an overnight end therefore counts as earlier.
                        String givenStartTime = wednesdayStart.getText().toString();
                        String mydata = h + ":" + m + ":00";
                        boolean status = compairTime(givenStartTime, mydata);
                        if (status) {
                            wednesdayEnd.setText(h + ":" + m + ":" + "00");
                        } else {
                            Toast.makeText(getActivity(), "End Time should not less then start time", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });

        // Thursday end picker, checking against thursdayStart.
        thursdayEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);

                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);

                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }
                        // A start of "00:00:00" (the submitted default) is at or before every time
                        // of day, so any end is accepted.
                        String givenStartTime = thursdayStart.getText().toString();
                        String mydata = h + ":" + m + ":00";
                        boolean status = compairTime(givenStartTime, mydata);
                        if (status) {
                            thursdayEnd.setText(h + ":" + m + ":" + "00");
                        } else {
                            Toast.makeText(getActivity(), "End Time should not less then start time", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });
        // Friday end picker, checking against fridayStart.
        fridayEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);

                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);
                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }

                        // Accepting an end does not re-check the start; later start edits are
                        // checked against this end by compairStartTime.
                        String givenStartTime = fridayStart.getText().toString();
                        String mydata = h + ":" + m + ":00";
                        boolean status = compairTime(givenStartTime, mydata);
                        if (status) {
                            fridayEnd.setText(h + ":" + m + ":" + "00");
                        } else {
                            Toast.makeText(getActivity(), "End Time should not less then start time", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });
        // Saturday end picker, checking against saturdayStart.
        saturdayEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);
                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);
                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }
                        // Example: start "10:30:00", picked 10:29 gives compareTo 1, so the toast
                        // shows and saturdayEnd keeps its previous text.
                        String givenStartTime = saturdayStart.getText().toString();
                        String mydata = h + ":" + m + ":00";
                        boolean status = compairTime(givenStartTime, mydata);
                        if (status) {
                            saturdayEnd.setText(h + ":" + m + ":" + "00");
                        } else {
                            Toast.makeText(getActivity(), "End Time should not less then start time", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });
        // Sunday end picker, checking against sundayStart.
        sundayEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);
                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);
                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }


                        // Only the text of sundayStart is read here, so a start restored by
                        // setData from server data is checked the same way as one picked by hand.
                        String givenStartTime = sundayStart.getText().toString();
                        String mydata = h + ":" + m + ":00";
                        boolean status = compairTime(givenStartTime, mydata);
                        if (status) {
                            sundayEnd.setText(h + ":" + m + ":" + "00");
                        } else {
                            Toast.makeText(getActivity(), "End Time should not less then start time", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });


        // Full-time start picker, validated against endText in the same way the day start pickers
        // validate against their day end.
        startText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);
                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);
                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }

                        // Example: endText "18:00:00", picked 09:00 gives "09:00:00", which is
                        // strictly earlier, so it is written. With endText still "End Time" any
                        // start is written.
                        if (endText.getText().toString().equalsIgnoreCase("00:00:00") || endText.getText().toString().equalsIgnoreCase("End Time")) {
                            startText.setText(h + ":" + m + ":" + "00");
                        } else {
                            String myeStarTime = h + ":" + m + ":00";
                            if (compairStartTime(myeStarTime, endText.getText().toString())) {
                                startText.setText(h + ":" + m + ":" + "00");
                            } else {
                                Toast.makeText(getActivity(), "Start Time should not greater then End time", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });
        // Full-time end picker, validated against startText with compairTime.
        endText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                Log.i("data", timeStamp.split(" ")[0]);
                String[] splitedTime = timeStamp.split(":");
                Log.i("data", splitedTime[0]);
                Log.i("data", splitedTime[1]);
                Log.i("data", splitedTime[2]);
                int currentHour = Integer.parseInt(splitedTime[0]);
                int currentMinute = Integer.parseInt(splitedTime[1]);
                final TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        Log.i("time", hourOfDay + ":" + minute);
                        String h, m;
                        if (hourOfDay < 10) {
                            h = "0" + hourOfDay;
                        } else {
                            h = "" + hourOfDay;
                        }

                        if (minute < 10) {
                            m = "0" + minute;
                        } else {
                            m = "" + minute;
                        }

                        // While startText shows its placeholder, parsing fails and every end is
                        // refused, so the full-time start has to be chosen first. An end equal to
                        // the start is accepted.
                        String givenStartTime = startText.getText().toString();
                        String mydata = h + ":" + m + ":00";

                        boolean status = compairTime(givenStartTime, mydata);
                        if (status) {
                            endText.setText(h + ":" + m + ":" + "00");
                        } else {
                            Toast.makeText(getActivity(), "End Time should not less then start time", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, currentHour, currentMinute, true);
                dialog.setTitle("Select Time");
                dialog.show();
            }
        });
    }

    /**
     * Receives a time from the betterpickers dialog and writes it to the field that dayPos
     * selects. It is padded to "HH:mm:00" in the same way as the inline listeners.
     */
    @Override
    public void onDialogTimeSet(int reference, int hourOfDay, int minute) {

        String h, m;
        if (hourOfDay < 10) {
            h = "0" + hourOfDay;
        } else {
            h = "" + hourOfDay;
        }

        if (minute < 10) {
            m = "0" + minute;
        } else {
            m = "" + minute;
        }

        // Position 1 sets Monday's start first. Then, only if the end is a placeholder or
        // "00:00:00", it tries to copy the start into the end. compairTime("00:00:00", time) is
        // true for every time, so that end becomes equal to the start. "End Time" fails to parse,
        // so the toast appears instead.
        if (dayPos == 1) {
            mondayStart.setText(h + ":" + m + ":" + "00");

            if (mondayEnd.getText().toString().equalsIgnoreCase("End Time") || mondayEnd.getText().toString().equalsIgnoreCase("00:00:00")) {

                boolean status = compairTime(mondayEnd.getText().toString(), h + ":" + m + ":00");

                if (status) {
                    mondayEnd.setText(h + ":" + m + ":" + "00");
                } else {
                    Toast.makeText(getActivity(), "Start time can not greather than end time", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Positions 2 to 7 write the same time into both the start and the end of their day
        // without any comparison.
        if (dayPos == 2) {
            tuesdayStart.setText(h + ":" + m + ":" + "00");
            tuesdayEnd.setText(h + ":" + m + ":" + "00");
        }

        if (dayPos == 3) {
            wednesdayStart.setText(h + ":" + m + ":" + "00");
            wednesdayEnd.setText(h + ":" + m + ":" + "00");
        }

        if (dayPos == 4) {
            thursdayStart.setText(h + ":" + m + ":" + "00");
            thursdayEnd.setText(h + ":" + m + ":" + "00");
        }

        if (dayPos == 5) {
            fridayStart.setText(h + ":" + m + ":" + "00");
            fridayEnd.setText(h + ":" + m + ":" + "00");
        }

        if (dayPos == 6) {
            saturdayStart.setText(h + ":" + m + ":" + "00");
            saturdayEnd.setText(h + ":" + m + ":" + "00");
        }

        if (dayPos == 7) {
            sundayStart.setText(h + ":" + m + ":" + "00");
            sundayEnd.setText(h + ":" + m + ":" + "00");
        }

        // Position 8 checks against mondayStart the way the Monday end picker does. The positions
        // that follow write an end directly.
        if (dayPos == 8) {

            String givenStartTime = mondayStart.getText().toString();
            String mydata = h + ":" + m + ":00";
            boolean status = compairTime(givenStartTime, mydata);
            if (status) {
                mondayEnd.setText(h + ":" + m + ":" + "00");
            } else {
                Toast.makeText(getActivity(), "End Time should not less then start time", Toast.LENGTH_SHORT).show();
            }

        }

        if (dayPos == 9) {
            tuesdayEnd.setText(h + ":" + m + ":" + "00");
        }

        if (dayPos == 10) {
            wednesdayEnd.setText(h + ":" + m + ":" + "00");
        }

        if (dayPos == 11) {
            thursdayEnd.setText(h + ":" + m + ":" + "00");
        }
        if (dayPos == 12) {
            fridayEnd.setText(h + ":" + m + ":" + "00");
        }


        if (dayPos == 13) {
            saturdayEnd.setText(h + ":" + m + ":" + "00");
        }

        if (dayPos == 14) {
            sundayEnd.setText(h + ":" + m + ":" + "00");
        }

        // Position 15 writes the full-time start and end together; position 16 writes only the
        // end. Neither runs a comparison.
        if (dayPos == 15) {
            startText.setText(h + ":" + m + ":" + "00");
            endText.setText(h + ":" + m + ":" + "00");
        }

        if (dayPos == 16) {
            endText.setText(h + ":" + m + ":" + "00");
        }

    }

    /**
     * Third connectivity check before the post. On failure it shows the network_connection string
     * resource as a long toast. Each successful call starts a new PostDataOnServer.
     */
    private void postJobCriteria(JSONObject criteria) {
        if (network.isNetworkConnected(getActivity())) {
            new PostDataOnServer(criteria).execute();
        } else {
            Toast.makeText(getActivity(), R.string.network_connection, Toast.LENGTH_LONG).show();

        }
    }

    /*update already filled profile*/
    class PostDataOnServer extends AsyncTask<String, String, String> {
        /**
         * Payload built by the submit handler. doInBackground posts it as the request body.
         */
        JSONObject criteria;

        PostDataOnServer(JSONObject criteria) {
            this.criteria = criteria;
        }


        /**
         * Runs on the main thread before the request and stores its dialog in the shared field.
         * This dialog keeps the default cancelable setting, unlike the load task's.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.show();
        }

        /**
         * Builds and logs job_criteria from jobType and the shift fields as they are when the task
         * runs. The body actually posted is criteria, sent with the stored token. A JSONException
         * from accumulate leaves result null.
         */
        @Override
        protected String doInBackground(String... strings) {
            JSONObject job_criteria = new JSONObject();
            String result = null;

            try {
                if (jobType == 1) {
                    job_criteria.accumulate("job_type", jobType);
                    job_criteria.accumulate("full_time_shift", fulltime_shift_value);
                } else {
                    job_criteria.accumulate("job_type", jobType);
                    job_criteria.accumulate("morning_wd", morning_wd_int);
                    job_criteria.accumulate("morning_we", morning_we_int);
                    job_criteria.accumulate("afternoon_wd", afternoon_wd_int);
                    job_criteria.accumulate("afternoon_we", afternoon_we_int);
                    job_criteria.accumulate("evening_wd", evening_wd_int);
                    job_criteria.accumulate("evening_we", evening_we_int);
                    job_criteria.accumulate("night_wd", night_wd_int);
                    job_criteria.accumulate("night_we", night_we_int);
                }
                Log.d("availability", ":" + job_criteria);

                // Runs on the background thread, as Android requires for network calls. The raw
                // reply string goes to onPostExecute.
                result = HttpURLManager.postData("https://www.hiring.example/api/web/v1/user-resume/resume-update", criteria, yourPrefrence.getData("token"));
                Log.d("availability", ":" + result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * A status of "1" toasts the server's message, and any other status toasts a generic
         * failure. Each branch, including the JSONException catch for a reply that is not JSON,
         * dismisses the shared dialog.
         */
        @Override
        protected void onPostExecute(String s) {

            try {
                JSONObject Jobject = new JSONObject(s);
                if (Jobject.getString("status").equals("1")) {
                    String message = Jobject.getString("message");
                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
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
     * Shows a loaded schedule for the given job_type string. "2" selects part-time and fills the
     * seven rows from arrayList positions 0–6 as Monday to Sunday, whatever each map's day says.
     * "1" selects full-time and fills the pair from position 0. Other values change nothing. Fewer
     * than seven part-time entries throw IndexOutOfBoundsException, which the caller's catch
     * prints after the earlier rows are already filled.
     */
    private void setData(String time) {

        if (time.equalsIgnoreCase("2")) {
            timeJobGroup.check(R.id.parttime_rb);
            ll_view_parttime.setVisibility(View.VISIBLE);
            ll_view_fulltime.setVisibility(View.GONE);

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

        } else if (time.equalsIgnoreCase("1")) {
            timeJobGroup.check(R.id.fulltime_rb);
            ll_view_parttime.setVisibility(View.GONE);
            ll_view_fulltime.setVisibility(View.VISIBLE);
            startText.setText(arrayList.get(0).get("start_time"));
            endText.setText(arrayList.get(0).get("end_time"));

        }


    }


    /*task for get part time job details*/
    private class getPartTimeJob extends AsyncTask<String, String, String> {

        /**
         * The load task's dialog is non-cancelable, which blocks the form until the saved schedule
         * arrives.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // GET request sent with the stored token on the background thread. The body is
            // returned unparsed for onPostExecute.
            String data = HttpURLManager.getData("https://www.hiring.example/api/web/v1/user-resume/shift", yourPrefrence.getData("token"));
            Log.d("availability", ":" + data);
            return data;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before any parsing, so it closes on every outcome. A null
            // reply is ignored without a message.
            progressDialog.dismiss();
            if (s != null) {
                try {
                    JSONObject object = new JSONObject(s);
                    // Only status "1" replaces arrayList, with a new list rather than appended
                    // entries. Any other status toasts the data value as the error text. Missing
                    // keys and index errors land in the catch below and are only printed.
                    if (object.getString("status").equalsIgnoreCase("1")) {
                        arrayList = new ArrayList<>();

                        JSONObject dataObject = object.getJSONObject("data");
                        // This local String shadows the int field jobType, so this method leaves
                        // the field unchanged. The field follows setData's radio check through the
                        // listener.
                        String jobType = dataObject.getString("job_type");
                        if (jobType.equalsIgnoreCase("2")) {
                            JSONArray dataArray = dataObject.getJSONArray("job_time");
                            // Part-time keeps every job_time entry in the order the server sent
                            // it, and setData relies on that order.
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jsonObject = dataArray.getJSONObject(i);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("day", jsonObject.getString("day"));
                                map.put("start_time", jsonObject.getString("start_time"));
                                map.put("end_time", jsonObject.getString("end_time"));
                                arrayList.add(map);
                            }
                        } else if (jobType.equalsIgnoreCase("1")) {
                            JSONArray dataArray = dataObject.getJSONArray("job_time");
                            // Full-time reads only the first entry and stores no day. An empty
                            // job_time array makes getJSONObject(0) throw JSONException, which is
                            // caught, and the form stays unfilled.
                            JSONObject jsonObject = dataArray.getJSONObject(0);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("start_time", jsonObject.getString("start_time"));
                            map.put("end_time", jsonObject.getString("end_time"));
                            arrayList.add(map);
                        }
                        setData(jobType);


                    } else {
                        Toast.makeText(getActivity(), object.getString("data"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }

    /**
     * Returns true when startTime is at or before endTime, both parsed as HH:mm:ss. The end
     * pickers use it to accept an end. Inputs that fail to parse, such as a placeholder label,
     * make it return false.
     */
    private boolean compairTime(String startTime, String endTime) {
        boolean status = false;
        // No Locale is passed, so the device default is used. Parsing only time fields puts both
        // Dates on the same base day, so they compare purely by time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        try {
            Date date1 = sdf.parse(startTime);
            Date date2 = sdf.parse(endTime);

            System.out.println(date1.compareTo(date2));
            System.out.println(date2.compareTo(date1));
            // currentTime parses endTime again and so equals date2. The printlns write the
            // comparisons to standard output only.
            Date currentTime = sdf.parse(endTime);
            System.out.println(date1.compareTo(currentTime));
            int result = date1.compareTo(currentTime);
            // Date.compareTo returns -1, 0 or 1. For example, 09:00:00 vs 17:30:00 gives -1 and
            // true, 09:00:00 vs 09:00:00 gives 0 and true, and 10:00:00 vs 09:59:00 gives 1 and
            // false.
            if (result == -1 || result == 0) {
                status = true;
            }

        } catch (Exception e) {
        }
        // Stays false when parsing throws, because the catch above is empty. Callers treat that as
        // an invalid time and show their toast.
        return status;
    }


    /**
     * Returns true only when endTime is strictly after startTime. The start pickers use it, so
     * unlike compairTime it refuses equal times. Parse failures are printed and return false.
     */
    private boolean compairStartTime(String startTime, String endTime) {
        int result = 0;
        boolean status = false;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        try {
            Date date1 = sdf.parse(startTime);
            Date date2 = sdf.parse(endTime);

            System.out.println(date1.compareTo(date2));
            System.out.println(date2.compareTo(date1));
            Date currentTime = sdf.parse(endTime);
            System.out.println(date1.compareTo(currentTime));
            // The end is compared against the start, so 1 means the end is later. For example,
            // start 10:00:00 and end 11:00:00 give 1 and true, equal times give 0 and false, and
            // start 12:00:00 with end 11:00:00 gives -1 and false.
            result = currentTime.compareTo(date1);
            Log.i("status", result + "");
            if (result == 1) {
                status = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return status;
    }

    /**
     * Repeats the current-time lookup that each picker listener does inline. The hour and minute
     * stay local and are not returned, so calling it only produces log output.
     */
    private void getCurrentTime() {
        String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        Log.i("data", timeStamp.split(" ")[0]);
        String[] splitedTime = timeStamp.split(":");

        Log.i("data", splitedTime[0]);
        Log.i("data", splitedTime[1]);
        Log.i("data", splitedTime[2]);

        int currentHour = Integer.parseInt(splitedTime[0]);
        int currentMinute = Integer.parseInt(splitedTime[1]);
    }

}
