/*
 * Adapts a list of string maps for a spinner, showing each map's "value" entry in the platform's
 * one-line dropdown row.
 */
package com.cyteno.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class MySpinnerAdapter extends BaseAdapter {
    private final Context context;
    private final List<HashMap<String, String>> list;

    public MySpinnerAdapter(Context context, List<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns only the "value" string, so getSelectedItem gives the visible text, not the
        // whole map; a map without that key yields null.
        return list.get(position).get("value");
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when no recycled view is passed; the cast below relies on the
        // platform row being a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).get("value"));
        return convertView;
    }
}
