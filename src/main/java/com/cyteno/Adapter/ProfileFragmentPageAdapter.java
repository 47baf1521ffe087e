/*
 * Supplies the pages of a tabbed profile pager. The pager asks getCount how many pages there are,
 * then calls getItem for a new fragment and getPageTitle for the tab label at each position from 0
 * up to that count minus one.
 */
package com.cyteno.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyteno.Activity.AvailabilityNew;
import com.cyteno.Fragment.BasicInfo;
import com.cyteno.Fragment.JobCriteria;

public class ProfileFragmentPageAdapter extends FragmentPagerAdapter {
    private Context context;
    /**
     * This bounds every position the pager passes in; with a value of 1 only position 0 is
     * requested, so tabTitles needs just one entry.
     */
    final int PAGE_COUNT = 1;
    private String tabTitles[] = new String[]{
            "BASIC INFO"
    };

    public ProfileFragmentPageAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BasicInfo();
            case 1:
                return new JobCriteria();
            case 2:
                return new AvailabilityNew();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
