/*
 * Shows the user's favourite jobs in a vertical RecyclerView, loaded page by page from a web API,
 * and lets a left or right swipe remove a job from favourites on the server. onCreateView builds
 * the view and attaches the scroll and swipe listeners. onResume clears the rows, sets page to 1
 * and fetches again, and the endless scroll listener asks for later pages through
 * customLoadMoreDataFromApi. Each fetched job becomes a map (id, title, description, company)
 * appended to list, while job_id holds the ids at the same positions, so one swipe position
 * indexes both and a confirmed delete removes that entry from both.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteno.Activity.Main2Activity;
import com.cyteno.Adapter.UserJobListAdapter;
import com.cyteno.Manager.HttpURLManager;
import com.cyteno.Manager.Network;
import com.cyteno.R;
import com.cyteno.Utility.EndlessRecylerView;
import com.cyteno.Utility.MySingleton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FavouriteJobList extends Fragment {

    private RecyclerView listView;
    private TextView recordNotFoundTV;
    private Network network;
    private MySingleton youPref;
    private ProgressDialog progressDialog;
    /**
     * Last visible row, refreshed on every scroll callback and used to scroll the freshly built
     * adapter back near where the user was.
     */
    private int lastVisibleItemPosition;
    /**
     * Page number sent in the request query; onResume resets it to 1 and the load-more path sets
     * it to the listener's page plus one.
     */
    private int page = 0;
    /**
     * Adapter position of the row most recently swiped.
     */
    private int index;
    /**
     * Holds the row map being built; a new map is created for every job, so earlier rows are not
     * overwritten.
     */
    private HashMap<String, String> map;
    private UserJobListAdapter adapter_myfavjob;
    private LinearLayoutManager verticalLayoutManager;
    /**
     * Row data for the adapter; entry i here and entry i of job_id describe the same job, so any
     * removal has to touch both lists.
     */
    private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    private ArrayList<String> job_id = new ArrayList<String>();
    Typeface robotoRegular,typefacethin,typefaceBold, robotobold;
    public FavouriteJobList() {
        // Required empty public constructor
    }


    /**
     * Views are found in InitializeView before listener() runs, because the listeners use listView
     * and verticalLayoutManager set there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_applied_job_list, container,
                false);
        typefacethin = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/sofia_regular-webfont.ttf");
        typefaceBold = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/sofia_bold-webfont.ttf");

        robotoRegular = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Roboto-Regular.ttf");

        robotobold = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/Roboto-Bold.ttf");

        InitializeView(view);
        listener();
        return view;
    }

    private void listener(){

        // EndlessRecylerView shares the fragment's layout manager and calls onLoadMore with its
        // own page counter, which customLoadMoreDataFromApi turns into the request page.
        listView.addOnScrollListener(new EndlessRecylerView(verticalLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                customLoadMoreDataFromApi(page);
            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                // Records the last visible position after each scroll so getJobList can return to
                // it after swapping adapters.
                lastVisibleItemPosition = verticalLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Drag flags are 0, so rows cannot be dragged; only horizontal swipes in either direction
        // are handled.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                Log.d("recyler","onMove");
                // Returning false refuses every move.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The swipe position indexes job_id, which lines up with list.
                index = viewHolder.getAdapterPosition();
                String id = job_id.get(index);
                // The row is not removed here; it leaves the list only after the server reports
                // success, and an offline check or a non-success reply redraws it back into place.
                callServerForFav(id);
                Log.d("recyler","onSwiped "+id);
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(listView);
    }

    /**
     * Runs on every return to the fragment; clearing first keeps rows from being appended a second
     * time, and notifying the old adapter stops it from drawing rows whose data is gone.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (list.size() != 0)
            list.clear();
        if (adapter_myfavjob != null)
            adapter_myfavjob.notifyDataSetChanged();
        job_id.clear();
        page = 1;
        getJobList();
    }



    /**
     * Puts "Favourite Jobs" in the bold font into the host activity's static header and hides its
     * icon and logout views, then creates the connectivity checker, the preferences singleton that
     * supplies the token, and a vertical LinearLayoutManager for the RecyclerView.
     */
    public void InitializeView(View view) {
        Main2Activity.header.setVisibility(View.VISIBLE);
        Main2Activity.header_icon.setVisibility(View.GONE);
        Main2Activity.logout.setVisibility(View.GONE);
        final Typeface typefacethin = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/sofia_regular-webfont.ttf");
        final Typeface typefaceBold = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/sofia_bold-webfont.ttf");

        Main2Activity.header.setText("Favourite Jobs");
        Main2Activity.header.setTypeface(typefaceBold);

        network = new Network();
        youPref = MySingleton.getInstance(getActivity());
        listView = (RecyclerView) view.findViewById(R.id.mybook_lv);
        recordNotFoundTV = (TextView) view.findViewById(R.id.record_not_available);
        verticalLayoutManager = new LinearLayoutManager(getActivity());
        verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(verticalLayoutManager);
    }


    /**
     * Example: the listener passes page 1, so page 2 is requested. getJobList only starts a
     * background task, so new rows come in later when its onPostExecute installs a new adapter;
     * adapter_myfavjob must already be set by an earlier load before this runs.
     */
    public void customLoadMoreDataFromApi(int page) {
        this.page = page + 1;
        getJobList();
        int curSize = adapter_myfavjob.getItemCount();
        adapter_myfavjob.notifyItemRangeInserted(curSize, list.size() - curSize);
    }

    /**
     * Downloads the current page off the UI thread with the stored token, then parses it on the UI
     * thread, appends rows and installs a new adapter.
     */
    public void getJobList() {

        AsyncTask<String, Void, String> getDataAsyncTask = new AsyncTask<String, Void, String>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected String doInBackground(String... params) {
                // Stays empty if the request throws; parsing the empty text then fails and the
                // reply is ignored.
                String res = "";
                try {
                    res = HttpURLManager
                            .getData(
                                    "https://www.careerportal.example/api/web/v1/posted-job?s=fav&page="
                                            + page, youPref.getData("token"));
                    Log.e("pending res", ":" + page + " " + res);

                } catch (Exception e) {

                }
                return res;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                try {
                    JSONObject jobj = new JSONObject(result);
                    String status = jobj.getString("status");
                    // A status of "1", compared ignoring case, marks success; any other status is
                    // handled in the else branch.
                    if (status.equalsIgnoreCase("1")) {

                        JSONArray jarray = jobj.getJSONArray("data");


                        // An empty data array changes nothing, so rows from earlier pages stay on
                        // screen.
                        if (jarray.length() > 0) {

                            for (int i = 0; i < jarray.length(); i++) {

                                JSONObject singleObject = jarray
                                        .getJSONObject(i);

                                // Each job needs job_description, id, jobTitle.title and
                                // companyProfile.company_name; a missing key throws JSONException,
                                // which skips the rest of the page, and rows already appended from
                                // it stay without a new adapter.
                                String job_description =  singleObject.getString("job_description");
                                String id =  singleObject.getString("id");

                                JSONObject jObjectTitle = singleObject.getJSONObject("jobTitle");
                                String jobTitle =  jObjectTitle.getString("title");

                                JSONObject jObjectcompany = singleObject.getJSONObject("companyProfile");
                                String companyName =  jObjectcompany.getString("company_name");

                                // Added just before its map goes into list so both lists keep the
                                // same indexes.
                                job_id.add(id);

                                map = new HashMap<String, String>();

                                map.put("id", id);
                                map.put("title",jobTitle);
                                map.put("description", job_description);
                                map.put("company",companyName);

                                list.add(map);
                            }

                            if (list.size() != 0) {
                                recordNotFoundTV.setVisibility(View.INVISIBLE);

                            } else {
                                recordNotFoundTV.setVisibility(View.VISIBLE);
                            }

                            // A fresh adapter over the whole accumulated list replaces the old one
                            // after each page, then the layout manager scrolls back to
                            // lastVisibleItemPosition, passing page as the offset argument.
                            adapter_myfavjob = new UserJobListAdapter(
                                    getActivity(), R.layout.row_order_list,
                                    list,0);
                            listView.setAdapter(adapter_myfavjob);
                            verticalLayoutManager.scrollToPositionWithOffset(
                                    lastVisibleItemPosition, page);
                            listView.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // At page 1 or below nothing has been shown yet, so the no-record text
                        // appears; on later pages a non-success reply only hides it.
                        if (page <= 1) {
                            recordNotFoundTV.setVisibility(View.VISIBLE);
                        } else
                            recordNotFoundTV.setVisibility(View.INVISIBLE);
                    }
                } catch (JSONException e1) {

                }

            }
        };
        getDataAsyncTask.execute();
    }


    /**
     * Checks connectivity before sending; when offline it shows a toast and notifyDataSetChanged
     * redraws the swiped row back into place.
     */
    private void callServerForFav(String id){
        if(network.isNetworkConnected(getActivity())){
            new PostDataOnServerForFav(id).execute();
        }else{
            Toast.makeText(getActivity(), R.string.network_connection, Toast.LENGTH_LONG).show();
            adapter_myfavjob.notifyDataSetChanged();
        }
    }


    /**
     * Sends a DELETE for one job id with the user's token and applies the result to the lists on
     * the UI thread.
     */
    class PostDataOnServerForFav extends AsyncTask<String, String, JSONObject> {

        private String id;
        PostDataOnServerForFav(String id){
            this.id = id;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... args) {

            // The id is appended to the path, so id 42 targets user-favourite-job/42.
            String res = HttpURLManager.deleteData("https://www.careerportal.example/api/web/v1/user-favourite-job/" + id, youPref.getData("token"));
            Log.e("tester", res);
            // Stays null when the reply is not JSON, and onPostExecute then does nothing.
            JSONObject object = null;
            try {
                object = new JSONObject(res);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            return object;
        }

        @Override
        protected void onPostExecute(JSONObject object) {
            try {
                if (object != null) {
                    if (object.getString("status").equals("1")) {
                        // The position is found again by id rather than by the swiped index, so it
                        // matches the lists as they are when the reply arrives.
                        int index = job_id.indexOf(id);
                        job_id.remove(index);
                        list.remove(index);
                        adapter_myfavjob.notifyDataSetChanged();
                        String msg = object.getString("message");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        // Removing the last favourite shows the no-record text.
                        if(job_id.size() == 0){
                            recordNotFoundTV.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // On a non-success status the server's message is shown and the redraw
                        // puts the swiped row back.
                        String msg = object.getString("message");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        adapter_myfavjob.notifyDataSetChanged();
                    }
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        }
    }
}
