/*
 * Works like RecycleViewAdapter but for ClsCity rows. It inflates item_city, binds the city name,
 * and reports the adapter position of a tapped row to the one registered listener. The list is
 * kept by reference, so the caller must notify the adapter of any change.
 */
package com.fensator.rebareadamjv1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The cities of the city popup, one name a row. A tap hands the row's position to the listener.
 */
public class RecycleViewAdapterCity extends RecyclerView.Adapter<RecycleViewAdapterCity.MyViewHolder> {

    Context mContext;
    List<ClsCity> mData;
    /**
     * Null until setOnItemClickListener is called, and taps are dropped while it is null.
     */
    OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RecycleViewAdapterCity(Context mContext, List<ClsCity> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Only the name is shown; the listener is expected to look up the id by position.
        holder.name.setText(mData.get(position).getCity_name());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.textView_city_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap during removal or relayout has no valid position and is dropped, so
                    // the listener never gets NO_POSITION.
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
