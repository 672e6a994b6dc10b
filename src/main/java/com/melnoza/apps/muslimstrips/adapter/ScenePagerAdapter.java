/*
 * Supplies the three pages of a ViewPager: the scenes list, the gallery and the user's own images.
 * A new fragment is built for each position that the FragmentManager asks for.
 */
package com.melnoza.apps.muslimstrips.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.melnoza.apps.muslimstrips.fragment.GalerieFragment;
import com.melnoza.apps.muslimstrips.fragment.MyImagesFragment;
import com.melnoza.apps.muslimstrips.fragment.ScenesFragment;

public class ScenePagerAdapter extends FragmentPagerAdapter {

    private Context mContext;

    public ScenePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {

        // A position outside 0 to 2 falls to the default case, which returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new ScenesFragment();
                Bundle bundle = new Bundle();
                // The scenes and gallery pages each receive a "position" argument of 0; the
                // my-images page receives no arguments.
                bundle.putInt("position", 0);
                fragment.setArguments(bundle);
                break;
            case 1:
                fragment = new GalerieFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("position", 0);
                fragment.setArguments(bundle2);
                break;
            case 2:
                fragment = new MyImagesFragment();
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {

        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Every tab title is empty, so any labels must come from elsewhere.
        return "";
    }
}
