/*
 * Shows a list of jobs, each a map of strings, in a RecyclerView using a row layout chosen by the
 * caller. Binding copies the title, description and company values into cached text views with a
 * Roboto font loaded once in the constructor. It also attaches a click listener that opens the
 * JobDetails screen for that row's id. The isFav value fixed at construction decides whether that
 * screen is also told the job was applied for.
 */
package com.cyteno.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteno.Activity.JobDetails;
import com.cyteno.R;

import java.util.ArrayList;
import java.util.HashMap;

public class UserJobListAdapter extends RecyclerView.Adapter<UserJobListAdapter.ViewHolder> {
    public Resources res;
    int isFav;
    Context context;
    Typeface typefacethin, typefaceBold, robotobold, robotoRegular;
    private ArrayList<HashMap<String, String>> list;
    private int layoutResourceId;

    /**
     * The row layout given here must contain the four view ids looked up in ViewHolder, and each
     * map is expected to hold the keys title, description, company and id.
     */
    public UserJobListAdapter(Context context, int layoutResourceId, ArrayList<HashMap<String, String>> list, int isFav) {
        this.context = context;
        this.list = list;
        this.isFav = isFav;
        this.layoutResourceId = layoutResourceId;
        // Fonts are read from the app's assets once per adapter, not once per row.
        robotoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        robotobold = Typeface.createFromAsset(this.context.getAssets(), "fonts/Roboto-Bold.ttf");
    }

    @Override
    public UserJobListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listItem = layoutInflater.inflate(layoutResourceId, null);
        // Create a new view.
        UserJobListAdapter.ViewHolder listHolder = new UserJobListAdapter.ViewHolder(listItem);
        return listHolder;
    }

    @Override
    public void onBindViewHolder(UserJobListAdapter.ViewHolder viewHolder, final int position) {
        // A missing key yields null from the map, which leaves the text view empty.
        viewHolder.titleTV.setText(list.get(position).get("title"));
        viewHolder.descriptionTV.setText(list.get(position).get("description"));
        viewHolder.companyTV.setText(list.get(position).get("company"));

        viewHolder.titleTV.setTypeface(robotoRegular);
        viewHolder.descriptionTV.setTypeface(robotoRegular);
        viewHolder.companyTV.setTypeface(robotoRegular);
        // The whole row container is the click target, and position is captured when the row is
        // bound.
        viewHolder.pendigLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent detailsIntent = new Intent(context, JobDetails.class);
                detailsIntent.putExtra("id", list.get(position).get("id"));
                // Only the value 1 adds isApplied; any other isFav value opens the details screen
                // without that extra.
                if (isFav == 1)
                    detailsIntent.putExtra("isApplied", 1);
                Log.d("fav_id", list.get(position).get("id"));
                context.startActivity(detailsIntent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTV;
        TextView descriptionTV;
        TextView companyTV;
        LinearLayout pendigLL;

        public ViewHolder(View itemView) {
            super(itemView);

            titleTV = (TextView) itemView.findViewById(R.id.row_order_list_tv_createdBy);
            descriptionTV = (TextView) itemView.findViewById(R.id.row_order_list_tv_city);
            companyTV = (TextView) itemView.findViewById(R.id.row_order_list_tv_time);
            pendigLL = (LinearLayout) itemView.findViewById(R.id.peding_ll);

        }
    }

}
