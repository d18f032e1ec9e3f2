package com.fensator.rebareadamjv1;

import android.view.View;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

/**
 * One page of the home and heart sliders (slider_item_layout).
 */
class SliderViewHolder extends SliderViewAdapter.ViewHolder {

    ImageView sliderImageView;

    public SliderViewHolder(View itemView) {
        super(itemView);
        sliderImageView = itemView.findViewById(R.id.iv_slider);
    }
}
