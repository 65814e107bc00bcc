/*
 * Holds an ordered list of fragments with matching tab titles for a view pager; both lists share
 * an index, so position n gives the nth fragment and its title.
 */
package com.beltetec.ui.report;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        // A null fragment is skipped together with its title so the two lists stay the same
        // length, and a null title is stored as an empty string.
        if (fragment != null) {
            fragments.add(fragment);
            titles.add(title == null ? "" : title);
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
