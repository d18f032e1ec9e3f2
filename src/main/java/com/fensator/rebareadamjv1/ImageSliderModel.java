/*
 * Holds one slide's image location as a string, read by the slider adapters when a page is bound.
 */
package com.fensator.rebareadamjv1;

public class ImageSliderModel {

    String Image;

    public ImageSliderModel() {
    }

    public ImageSliderModel(String image) {
        Image = image;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }
}
