/*
 * Same slider adapter pattern as ImageSliderAdapter, but each page is inflated from
 * slider_item_profile and held in a SliderViewHolderProfile. getCount is the size of the list,
 * which the constructor keeps by reference. onBindViewHolder has Picasso load the image string of
 * the model at that position into the holder's sliderImageView.
 */
package com.fensator.rebareadamjv1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

class ImageSliderAdapterProfile extends SliderViewAdapter<SliderViewHolderProfile> {

    Context context;
    List<ImageSliderModel> imageSliderModelList;


    public ImageSliderAdapterProfile(Context context, List<ImageSliderModel> imageSliderModelList) {
        this.context = context;
        this.imageSliderModelList = imageSliderModelList;
    }





    @Override
    public SliderViewHolderProfile onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item_profile, parent , false);

        return new SliderViewHolderProfile(inflate);
    }

    @Override
    public void onBindViewHolder(SliderViewHolderProfile viewHolder, int position) {
        // Picasso fetches in the background and sets the image when it arrives.
        Picasso.get().load(imageSliderModelList.get(position).getImage()).into(viewHolder.sliderImageView);
    }

    @Override
    public int getCount() {
        return imageSliderModelList.size();
    }
}
