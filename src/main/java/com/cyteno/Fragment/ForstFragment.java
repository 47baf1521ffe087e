/*
 * Intro slide for the AppIntro library that shows a Get Started button in Open Sans and, when
 * tapped, opens Main2Activity with a right-in, left-out transition. onCreateView inflates
 * first_fragment and loads the font before initView, which needs both, and the click listener is
 * attached last. The slide reports black as its default background and ignores colors handed to
 * it.
 */
package com.cyteno.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder;
import com.cyteno.Activity.Main2Activity;
import com.cyteno.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class ForstFragment extends Fragment implements ISlideBackgroundColorHolder {


    public ForstFragment() {
        // Required empty public constructor
    }

    private TextView text1, text2;
    private Button getStarted;
    private Typeface custom_font;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.first_fragment, container, false);
        custom_font = Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/OpenSans-Regular.ttf");
        initView();
        viewListener();
        return rootView;
    }

    private void initView() {
        text1 = (TextView) rootView.findViewById(R.id.text1);
        getStarted = (Button) rootView.findViewById(R.id.getStarted);
        // Only the button gets the custom font on this slide; text1 is looked up but keeps its
        // layout style.
        getStarted.setTypeface(custom_font);

    }

    private void viewListener() {
        getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), Main2Activity.class);
                startActivity(intent);
                // Called right after startActivity so the custom animation applies to this launch.
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

            }
        });
    }

    /**
     * AppIntro reads this as the slide's background; "#000000" parses to opaque black.
     */
    @Override
    public int getDefaultBackgroundColor() {
        // Return the default background color of the slide.
        return Color.parseColor("#000000");
    }

    /**
     * Left empty, so colors AppIntro passes in are not applied to the view.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
    }
}
