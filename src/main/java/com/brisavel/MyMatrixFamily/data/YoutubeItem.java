package com.brisavel.MyMatrixFamily.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable video of a virtual salon design. id is the YouTube id; imageUri holds the video URL
 * (the server's VideoURl) and videoImage its preview image.
 */
public class YoutubeItem implements Parcelable {
    private String id;
    private String title;
    private String imageUri;
    private String videoImage;

    public YoutubeItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected YoutubeItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        imageUri = in.readString();
        videoImage = in.readString();
    }

    public static final Parcelable.Creator<YoutubeItem> CREATOR = new Parcelable.Creator<YoutubeItem>() {
        @Override
        public YoutubeItem createFromParcel(Parcel in) {
            return new YoutubeItem(in);
        }

        @Override
        public YoutubeItem[] newArray(int size) {
            return new YoutubeItem[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getVideoImage() {
        return videoImage;
    }

    public void setVideoImage(String videoImage) {
        this.videoImage = videoImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, title, imageUri, videoImage.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imageUri);
        dest.writeString(videoImage);
    }
}
