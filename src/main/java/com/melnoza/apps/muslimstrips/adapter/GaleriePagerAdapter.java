/*
 * Supplies three ViewPager pages. Pages 0 and 1 are GalerieFragment instances that receive their
 * index under the "position" argument, page 2 is a LaureatsFragment, and every page title is an
 * empty string.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melnoza.apps.muslimstrips.fragment.GalerieFragment;
import com.melnoza.apps.muslimstrips.fragment.LaureatsFragment;

public class GaleriePagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    public GaleriePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Because getCount returns 3, only positions 0 and 1 reach this branch, so the bundle
        // carries 0 or 1.
        if (position != 2) {
            GalerieFragment fragment = new GalerieFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            fragment.setArguments(bundle);
            return fragment;
        } else {
            return new LaureatsFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getCount() {
        return 3;
    }
}
