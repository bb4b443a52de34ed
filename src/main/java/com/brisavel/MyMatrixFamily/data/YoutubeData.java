package com.brisavel.MyMatrixFamily.data;

/**
 * A video entry: headline, sub heading, preview image, video URL and YouTube id. The id may be
 * null until CardActivity takes it from the URL.
 */
public class YoutubeData {
    private String headline;
    private String subHeading;
    private String videoImageUrl;
    private String videoUrl;
    private String youtubeId;

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getSubHeading() {
        return subHeading;
    }

    public void setSubHeading(String subHeading) {
        this.subHeading = subHeading;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }
}
