/*
 * Supplies the map tab's view by inflating fragment_maps; the map itself comes from that layout.
 */
package com.fensator.rebareadamjv1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The map tab: a Google map (SupportMapFragment in fragment_maps).
 */
public class MapsFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself, and attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_maps, container, false);
    }
}
