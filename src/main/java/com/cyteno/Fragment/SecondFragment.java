/*
 * Shows a slide for an AppIntro intro. It inflates the second_fragment layout, applies an OpenSans
 * font to its text and its button, and opens Main2Activity with a slide animation when the button
 * is tapped. The slide reports black as its default background and ignores background color
 * changes. Its lifecycle overrides only log after calling super.
 */
package com.cyteno.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;
import com.cyteno.Activity.Main2Activity;
import com.cyteno.R;

public class SecondFragment extends Fragment implements ISlideBackgroundColorHolder {
    private Button getStarted;
    private TextView text1;
    private View rootView;
    private Typeface custom_font;

    /**
     * Order matters here: the font is loaded before initView applies it, and viewListener runs
     * after initView has looked up the button it attaches to.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.second_fragment, container, false);
        custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
        initView();
        viewListener();
        return rootView;
    }

    private void initView() {
        text1 = rootView.findViewById(R.id.text1);
        getStarted = rootView.findViewById(R.id.getStarted);
        text1.setTypeface(custom_font);
        getStarted.setTypeface(custom_font);
    }

    private void viewListener() {
        getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Main2Activity.class);
                startActivity(intent);
                // Android applies these enter and exit animations only when this call directly
                // follows startActivity.
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    @Override

    public int getDefaultBackgroundColor() {
        // Return the color you want to show when the page is loading.
        return Color.parseColor("#000000");
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Background color updates are not applied to this slide.


    }

    @Override
    public void onPause() {
        // Fragment requires the super call in these lifecycle methods; skipping it makes the
        // framework throw when the callback returns.
        super.onPause();
        Log.i("chk", "onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("chk", "onDestroy");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("chk", "onStop");
    }

}
