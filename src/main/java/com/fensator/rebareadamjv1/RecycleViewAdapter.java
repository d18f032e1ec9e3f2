/*
 * Binds a list of ClsSector, or of a subclass such as ClsProfile, to item_sector cells.
 * onCreateViewHolder inflates a cell, onBindViewHolder fills its name and image for a position,
 * and each holder's click listener reports the current adapter position to the single registered
 * listener. The list is kept by reference, so a caller that changes it must notify the adapter.
 */
package com.fensator.rebareadamjv1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid of sectors (home, heart, search) or sub-sectors: each item shows the name and the image,
 * loaded with Picasso. A tap hands the item's position to the listener.
 */
public class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.MyViewHolder> {

    Context mContext;
    /**
     * The wildcard lets RecycleViewAdapterProfile pass a List<ClsProfile> to this class unchanged.
     */
    List<? extends ClsSector> mData;
    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RecycleViewAdapter(Context mContext, List<? extends ClsSector> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sector, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.name.setText(mData.get(position).getSector_name());
        // getImage() must already be a full URL, because the callers add the image base URL before
        // they build each ClsSector.
        Picasso.get().load(mData.get(position).getImage()).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textView_item_name);
            image = itemView.findViewById(R.id.imageView_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while an item is being removed or laid out
                    // again; skipping the tap then avoids passing an index that may not match
                    // mData.
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
