/*
 * Caches the image view of one profile slider page so that binding needs no repeated lookup.
 */
package com.fensator.rebareadamjv1;

import android.view.View;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

/**
 * One page of a profile's slider (slider_item_profile).
 */
class SliderViewHolderProfile extends SliderViewAdapter.ViewHolder {

    ImageView sliderImageView;

    public SliderViewHolderProfile(View itemView) {
        super(itemView);
        // iv_slider_profile must exist in the inflated page layout, or this field is null.
        sliderImageView = itemView.findViewById(R.id.iv_slider_profile);
    }
}
