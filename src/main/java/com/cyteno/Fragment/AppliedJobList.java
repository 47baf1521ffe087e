/*
 * Lists the jobs the user has applied to, fetched page by page from the posted-job endpoint with
 * the stored token and shown in a RecyclerView. Each response is parsed into string maps appended
 * to one shared list, and a new UserJobListAdapter over the whole list is then set. Scrolling is
 * watched by an EndlessRecylerView listener: its onLoadMore raises page and starts another fetch,
 * and the last visible position is recorded so it can be restored after the adapter is replaced. A
 * non-cancelable progress dialog covers each request and is dismissed on every outcome of the
 * response handling and in onPause.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyteno.Activity.Main2Activity;
import com.cyteno.Adapter.UserJobListAdapter;
import com.cyteno.Manager.HttpURLManager;
import com.cyteno.R;
import com.cyteno.Utility.EndlessRecylerView;
import com.cyteno.Utility.MySingleton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppliedJobList extends Fragment {
	/**
	 * Replaced by a new dialog for each request, so onPause only dismisses the one from the latest
	 * request.
	 */
	ProgressDialog progressDialog;
	private RecyclerView listView;
	/**
	 * Updated on every scroll event and used after each reload to bring the list back to the row
	 * the user last saw.
	 */
	private int lastVisibleItemPosition;
	private LinearLayoutManager verticalLayoutManager;
	private UserJobListAdapter adapter_appliedjob;
	/**
	 * Holds rows from all pages loaded so far; each map has the keys id, title, description and
	 * company.
	 */
	private ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
	/**
	 * 1-based page number sent as the page query parameter; it is read on the background thread
	 * when a request runs.
	 */
	private int page = 1;
	private MySingleton youPref;
	private TextView recordNotFoundTV;
	
	
	
	public AppliedJobList() {
		// Required empty public constructor
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_applied_job_list, container, false);
		youPref = MySingleton.getInstance(getActivity());
		InitializeView(view);
		
		// The request runs in the background and its result is applied on the main thread only
		// after onCreateView returns, so the reset and clear below still happen before any rows
		// are added.
		getJobList();
		
		
		page = 1;
		list.clear();
		
		// Replaces the layout manager set in InitializeView; the scroll listener and the scroll
		// restore in onPostExecute both use this instance.
		verticalLayoutManager = new LinearLayoutManager(getActivity());
		verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		
		listView.setLayoutManager(verticalLayoutManager);
		
		
		listView.addOnScrollListener(new EndlessRecylerView(verticalLayoutManager) {
			@Override
			public void onLoadMore(int page, int totalItemsCount) {
				// The page count from EndlessRecylerView becomes the next request page, e.g. 1
				// gives a request for page 2.
				customLoadMoreDataFromApi(page);
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				
				lastVisibleItemPosition = verticalLayoutManager.findLastVisibleItemPosition();
			}
			
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		
		return view;
	}
	
	public void InitializeView(View view)
	{
		Main2Activity.header.setVisibility(View.VISIBLE);
		Main2Activity.header_icon.setVisibility(View.GONE);
		Main2Activity.logout.setVisibility(View.GONE);
		Typeface typefacethin = Typeface.createFromAsset(getActivity().getAssets(),"fonts/sofia_regular-webfont.ttf");
		Typeface typefaceBold = Typeface.createFromAsset(getActivity().getAssets(),"fonts/sofia_bold-webfont.ttf");
		Main2Activity.header.setText("Applied Jobs");
		Main2Activity.header.setTypeface(typefaceBold);
		listView = (RecyclerView) view.findViewById(R.id.mybook_lv);
		recordNotFoundTV = (TextView) view.findViewById(R.id.record_not_available);
		verticalLayoutManager = new LinearLayoutManager(getActivity());
		verticalLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		listView.setLayoutManager(verticalLayoutManager);
	}
	
	/**
	 * getJobList returns before the new rows arrive, so at this point list and the adapter still
	 * hold only the earlier rows; the new page appears when onPostExecute sets a fresh adapter.
	 */
	public void customLoadMoreDataFromApi(int page) {
		this.page = page + 1;
		getJobList();
		
		int curSize = adapter_appliedjob.getItemCount();
		adapter_appliedjob.notifyItemRangeInserted(curSize, list.size() - curSize);
		
	}
	
	
	public void getJobList() {
		new AsyncTask<String, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog=new ProgressDialog(getActivity());
				progressDialog.setCancelable(false);
				progressDialog.show();
				
			}
			
			@Override
			protected String doInBackground(String... strings) {
				
				
				String stringurl = "https://www.jobportal.example/api/web/v1/posted-job?s="+"applied"+ "&page="+page;
				
				// The token saved in preferences is sent with the request; its response is logged
				// together with the page number.
				String response = HttpURLManager.getData(stringurl, youPref.getData("token"));
				Log.e("pending res", ":" + page + " " + response);
				
				return response;
			}
			
			@Override
			protected void onPostExecute(String s) {
				super.onPostExecute(s);
				
				try {
					// Each item must have id, job_description, jobTitle.title and
					// companyProfile.company_name; if one is missing, getString throws and the
					// catch only closes the dialog, so rows already parsed from that page stay in
					// list and no new adapter is set.
					JSONObject jsonObject = new JSONObject(s);
					String status = jsonObject.getString("status");
					
					if (status.equalsIgnoreCase("1")) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jobObject = jsonArray.getJSONObject(i);
							String job_id = jobObject.getString("id");
							String job_des = jobObject.getString("job_description");
							String job_title = jobObject.getJSONObject("jobTitle").getString("title");
							String job_company = jobObject.getJSONObject("companyProfile").getString("company_name");
							HashMap<String, String> data_list = new HashMap<>();
							data_list.put("id", job_id);
							data_list.put("title", job_title);
							data_list.put("description", job_des);
							data_list.put("company", job_company);
							
							list.add(data_list);
						}
						
						// list holds every page, so the empty-state label stays hidden once any
						// page has produced rows.
						if (list.size() != 0) {
							recordNotFoundTV.setVisibility(View.INVISIBLE);
						} else {
							recordNotFoundTV.setVisibility(View.VISIBLE);
						}
						
						// A new adapter is built over the whole list each time, which resets the
						// scroll position; the next call puts the user back at
						// lastVisibleItemPosition.
						adapter_appliedjob = new UserJobListAdapter(getActivity(), R.layout.row_order_list,
								list,1);
						listView.setAdapter(adapter_appliedjob);
						verticalLayoutManager.scrollToPositionWithOffset(lastVisibleItemPosition, page);
						listView.setVisibility(View.VISIBLE);
						progressDialog.dismiss();
					} else {
						// Any status other than "1" shows the empty-state label only on the first
						// page; on a later page the rows already shown stay and the label stays
						// hidden.
						if (page <= 1) {
							recordNotFoundTV.setVisibility(View.VISIBLE);
						} else {
							recordNotFoundTV.setVisibility(View.INVISIBLE);
						}
						
						progressDialog.dismiss();
					}
					
				} catch (JSONException e) {
					progressDialog.dismiss();
				}
				
			}
		}.execute();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		progressDialog.dismiss();
	}
}
