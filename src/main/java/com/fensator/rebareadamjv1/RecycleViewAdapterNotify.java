/*
 * A display-only adapter that binds each ClsNotification's title, info and date into an
 * item_notify row. Unlike the sector and city adapters it has no click listener. The list is kept
 * by reference.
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
 * The notifications: title, info and date of each.
 */
public class RecycleViewAdapterNotify extends RecyclerView.Adapter<RecycleViewAdapterNotify.MyViewHolder> {

    Context mContext;
    List<ClsNotification> mData;

    public RecycleViewAdapterNotify(Context mContext, List<ClsNotification> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // All three texts come from the same list element, so a row always shows one
        // notification's fields together.
        holder.title.setText(mData.get(position).getTitle());
        holder.info.setText(mData.get(position).getInfo());
        holder.date.setText(mData.get(position).getDate());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Static because, with no click handling, the holder needs nothing from the adapter instance;
     * it caches the three TextViews so binding skips findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView info;
        TextView date;

        MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textView_notify_title);
            info = itemView.findViewById(R.id.textView_notify_info);
            date = itemView.findViewById(R.id.textView_notify_date);
        }
    }
}
