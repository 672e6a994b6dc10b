/*
 * Shows a fixed layout for this home section and runs no other logic.
 */
package com.melnoza.apps.muslimstrips.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melnoza.apps.muslimstrips.R;

public class BdDifferenceFragment extends Fragment {


    public BdDifferenceFragment() {
        // Required empty public constructor
    }


    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bd_diff, container, false);
    }
}
