/*
 * Shows a list of plain strings in a RecyclerView, one row per string. onCreateViewHolder inflates
 * the row layout and caches its text view in a ViewHolder, and onBindViewHolder writes the string
 * at the bound position into that cached view, so rows reused while scrolling get new text without
 * another lookup.
 */
package com.cyteno.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteno.R;

import java.util.List;

public class ReferralUsersListAdapter extends RecyclerView.Adapter<ReferralUsersListAdapter.ViewHolder> {
    Context context;
    private List<String> list;

    public ReferralUsersListAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ReferralUsersListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent means the layout parameters on the row's root in the XML
        // are not applied against the RecyclerView.
        View listItem = layoutInflater.inflate(R.layout.item_referral_users_view, null);
        // Create a new view.
        ReferralUsersListAdapter.ViewHolder listHolder = new ReferralUsersListAdapter.ViewHolder(listItem);
        return listHolder;
    }

    @Override
    public void onBindViewHolder(ReferralUsersListAdapter.ViewHolder viewHolder, int position) {
        viewHolder.nameTV.setText(list.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor, which is held by reference, so
        // changes to it appear only after the caller notifies the adapter.
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameTV;

        public ViewHolder(View itemView) {
            super(itemView);

            nameTV = (TextView) itemView.findViewById(R.id.textView);
        }
    }

}
