/*
 * Shows a list of videos in a RecyclerView, one WebView row per entry. onCreateViewHolder inflates
 * the row, and its holder sets up the WebView once. onBindViewHolder then loads the entry's embed
 * HTML into that WebView. The list's size sets the row count.
 */
package com.fensator.rebareadamjv1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The videos of the About screen: each item is a WebView, JavaScript on, that loads the video's
 * embed HTML.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    /**
     * Kept as the same list object the caller passed in, so rows follow its contents at the time
     * of each bind.
     */
    List<YoutubeVideo> youtubeVideoList;

    public VideoAdapter(List<YoutubeVideo> youtubeVideoList) {
        this.youtubeVideoList = youtubeVideoList;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // The getter's string is loaded as the page's own HTML content, read as UTF-8; it is not
        // fetched as an address.
        holder.videoWeb.loadData(youtubeVideoList.get(position).getVideoUrl(), "text/html", "utf-8");
    }

    @Override
    public int getItemCount() {
        return youtubeVideoList.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        WebView videoWeb;

        VideoViewHolder(View itemView) {
            super(itemView);
            videoWeb = itemView.findViewById(R.id.webView_video);
            // JavaScript and the chrome client are set when the holder is created, so a recycled
            // holder keeps them and binding only swaps the content.
            videoWeb.getSettings().setJavaScriptEnabled(true);
            videoWeb.setWebChromeClient(new WebChromeClient());
        }
    }
}
