package com.fensator.rebareadamjv1;

/**
 * One video of the About screen: the HTML that embeds it.
 */
public class YoutubeVideo {

    String videoUrl;

    public YoutubeVideo(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
