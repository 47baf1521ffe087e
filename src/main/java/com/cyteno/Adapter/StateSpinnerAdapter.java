/*
 * Feeds StateData items to a Spinner and draws both the closed view and the drop-down rows through
 * one helper that shows each item's getSName text. The helper reuses a recycled row when one is
 * given and reads its cached TextView from the view tag. Otherwise it inflates domain_row and
 * stores a new holder in the tag.
 */
package com.cyteno.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyteno.Model.StateData;
import com.cyteno.R;

import java.util.List;

public class StateSpinnerAdapter extends ArrayAdapter<StateData> {

    LayoutInflater flater;

    public StateSpinnerAdapter(Activity context, int resouceId, int textviewId, List<StateData> list) {

        super(context, resouceId, textviewId, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Hides the last list element: a list of 5 states yields 4 rows at positions 0 to 3, so
        // the final entry is never drawn or selectable.
        return count - 1;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return rowview(convertView, position);
    }

    private View rowview(View convertView, int position) {

        StateData rowItem = getItem(position);

        viewHolder holder;
        View rowview = convertView;
        if (rowview == null) {

            holder = new viewHolder();
            flater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowview = flater.inflate(R.layout.domain_row, null, false);

            holder.tvDomain = (TextView) rowview.findViewById(R.id.tvDomain);
            // The tag is what lets the else branch recover the holder when a row is reused.
            rowview.setTag(holder);
        } else {
            holder = (viewHolder) rowview.getTag();
        }
        holder.tvDomain.setText(rowItem.getSName());


        return rowview;
    }

    private class viewHolder {
        TextView tvDomain;
    }
}
