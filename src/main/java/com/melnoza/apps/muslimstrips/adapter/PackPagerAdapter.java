/*
 * Feeds a ViewPager count PacksFragment pages, with count chosen by the caller. Each page gets its
 * index, from 0 to count - 1, through its arguments, and every title is empty.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melnoza.apps.muslimstrips.fragment.PacksFragment;

/**
 * count pages, one PacksFragment each with its "position" argument.
 */
public class PackPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private int count;

    public PackPagerAdapter(Context context, FragmentManager fm, int count) {
        super(fm);
        mContext = context;
        // Set once in the constructor; nothing here changes the page count afterwards.
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new PacksFragment();
        Bundle bundle = new Bundle();
        // The index is passed in the arguments so that a restored fragment still knows which page
        // it is.
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
