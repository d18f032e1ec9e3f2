/*
 * Feeds a SliderView one page per ImageSliderModel in the list given to the constructor, which is
 * kept by reference, not copied. getCount reports the list size, and onCreateViewHolder inflates
 * slider_item_layout into a SliderViewHolder. onBindViewHolder has Picasso fetch the image string
 * of the model at that position into the holder's sliderImageView.
 */
package com.fensator.rebareadamjv1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.List;

class ImageSliderAdapter extends SliderViewAdapter<SliderViewHolder> {

    Context context;
    List<ImageSliderModel> imageSliderModelList;


    public ImageSliderAdapter(Context context, List<ImageSliderModel> imageSliderModelList) {
        this.context = context;
        this.imageSliderModelList = imageSliderModelList;
    }





    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider_item_layout, parent , false);

        return new SliderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, int position) {
        // Picasso loads in the background and fills the view when the image arrives.
        Picasso.get().load(imageSliderModelList.get(position).getImage()).into(viewHolder.sliderImageView);
    }

    @Override
    public int getCount() {
        return imageSliderModelList.size();
    }
}
