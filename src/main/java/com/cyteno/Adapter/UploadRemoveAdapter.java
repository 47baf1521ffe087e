/*
 * Lists file names in a RecyclerView, each row with a remove icon. Whether the icon responds is
 * read at bind time from the static BasicInfo.removeImage, not from the constructor flag. Clicking
 * the icon builds a copy of the array without that entry and reports the removal through the
 * EventCallBack. It then swaps in the copy and redraws all rows, so every row is bound again with
 * its new position.
 */
package com.cyteno.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyteno.EventCallBack;
import com.cyteno.Fragment.BasicInfo;
import com.cyteno.R;
import com.cyteno.Utility.MySingleton;

public class UploadRemoveAdapter extends RecyclerView.Adapter<UploadRemoveAdapter.HomeViewHolder> {


    private Context context;
    private int rowLayout;
    private Typeface nunito_regular;
    String[] images;
    View view;
    String type;
    private EventCallBack callBack;
    /**
     * Holds the constructor's flag argument; it is only logged during binding.
     */
    private boolean setEditable;
    private boolean flag;
    private MySingleton mySingleton;

    public UploadRemoveAdapter(String[] images, int rowLayout, Context context, String type, boolean flag,EventCallBack callBack) {
        this.images = images;
        this.rowLayout = rowLayout;
        this.context = context;
        this.type = type;
        this.callBack = callBack;
        setEditable = flag;
        this.flag = true;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, final int position) {
        mySingleton = new MySingleton(context);
        Log.i("notify", setEditable + "");
        // The field is overwritten on every bind, so a change to BasicInfo.removeImage takes
        // effect the next time rows are bound, for example after notifyDataSetChanged.
        flag = BasicInfo.removeImage;

        holder.textAdharFileName.setText(images[position]);

        holder.imgRemoveAdhar.setClickable(flag);
        holder.imgRemoveAdhar.setEnabled(flag);


        holder.imgRemoveAdhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("uuu", position + "");

                // Copy every entry except the one at the clicked position
                String[] remaining = new String[images.length - 1];
                for (int i = 0; i < images.length; i++) {
                    if (i < position) {
                        remaining[i] = images[i];
                    } else if (i > position) {
                        remaining[i - 1] = images[i];
                    }
                }

                if (callBack != null) {
                    // This runs before the array is replaced, so the callback receives the removed
                    // name and the full array that still contains it.
                    callBack.call(type, images[position], images);
                }

                images = remaining;
                // Redrawing all rows refreshes the position captured by each click listener to
                // match the shortened array.
                notifyDataSetChanged();
            }
        });
    }

    public void removeAt(int position) {


    }


    @Override
    public int getItemCount() {
        return images.length;
    }

    public class HomeViewHolder extends RecyclerView.ViewHolder {


        private TextView textAdharFileName;
        private ImageView imgRemoveAdhar;
        private LinearLayout lnAdharView;


        public HomeViewHolder(View itemView) {
            super(itemView);

            textAdharFileName = (TextView) itemView.findViewById(R.id.textAdharFileName);
            imgRemoveAdhar = (ImageView) itemView.findViewById(R.id.imgRemoveAdhar);
            lnAdharView = (LinearLayout) itemView.findViewById(R.id.lnAdharView);


        }
    }
}
