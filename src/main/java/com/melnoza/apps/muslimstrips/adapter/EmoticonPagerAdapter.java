/*
 * Feeds a ViewPager a fixed run of emoticon pages, each a new EmoticonsFragment that reads its
 * index from its arguments. Every page title is an empty string.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melnoza.apps.muslimstrips.fragment.EmoticonsFragment;

/**
 * Eleven pages, one EmoticonsFragment each; the "position" argument picks its category.
 */
public class EmoticonPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    public EmoticonPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager has no fragment for this position yet. The index travels in
        // the arguments so that a recreated fragment still has it.
        Fragment fragment = new EmoticonsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at 11, so positions run from 0 to 10.
        return 11;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
