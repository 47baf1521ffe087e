/*
 * Builds the profile screen: it reads image path, first name and email from preferences into
 * static fields, shows the first name, turns on Main2Activity's shared header, icon and logout
 * views, and fills a ViewPager with ProfileFragmentPageAdapter pages. The static fields hold the
 * latest values so other code can reach them without this fragment's instance; each onCreateView
 * overwrites them.
 */
package com.cyteno.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cyteno.Activity.Main2Activity;
import com.cyteno.Adapter.ProfileFragmentPageAdapter;
import com.cyteno.R;
import com.cyteno.Utility.MySingleton;
import com.cyteno.Utility.RoundedImageView;

public class Profile extends Fragment {
    /**
     * Static view references are replaced on every onCreateView and keep pointing at the last
     * inflated layout.
     */
    public static RoundedImageView ivMenuUserProfilePhoto;
    public static TextView firstName;
    /**
     * Each starts as "" and, after loading, holds "" for any preference never saved.
     */
    public static String imageString = "", strFirstName = "", strUserEmail = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        MySingleton yourPrefrence = MySingleton.getInstance(getActivity());
        imageString = yourPrefrence.getData("img_path");
        strFirstName = yourPrefrence.getData("first_name");
        strUserEmail = yourPrefrence.getData("email");

        // Main2Activity's static header views must already exist, or these calls throw
        // NullPointerException.
        Main2Activity.header.setVisibility(View.VISIBLE);
        Main2Activity.header.setText("Profile");
        Main2Activity.header_icon.setVisibility(View.VISIBLE);
        Main2Activity.logout.setVisibility(View.VISIBLE);

        ivMenuUserProfilePhoto = (RoundedImageView) view.findViewById(R.id.ivMenuUserProfilePhoto);
        firstName = (TextView) view.findViewById(R.id.firstName);
        firstName.setText(strFirstName);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child fragment manager ties the pages' fragments to this fragment rather than to the
        // activity.
        viewPager.setAdapter(new ProfileFragmentPageAdapter(getChildFragmentManager(), getActivity()));
        return view;
    }
}
