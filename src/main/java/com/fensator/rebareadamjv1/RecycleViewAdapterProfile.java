package com.fensator.rebareadamjv1;

import android.content.Context;

import java.util.List;

/**
 * The profiles of a sub-sector, shown like sectors: name and image; a tap hands on the position.
 */
public class RecycleViewAdapterProfile extends RecycleViewAdapter {

    public RecycleViewAdapterProfile(Context mContext, List<ClsProfile> mData) {
        super(mContext, mData);
    }
}
