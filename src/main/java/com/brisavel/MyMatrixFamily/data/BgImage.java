/*
 * Carries one background image between components as a parcel: six nullable strings, written and
 * read back in one fixed order and rebuilt through CREATOR. Setters fill the object, and
 * writeToParcel with the Parcel constructor round-trips it; null strings survive because Parcel's
 * writeString and readString carry null.
 */
package com.brisavel.MyMatrixFamily.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable background image: a home banner (with link or deeplink) or a virtual salon
 * background (with thumbnail).
 */
public class BgImage implements Parcelable {
    private String id;
    private String name;
    private String bgImageUrl;
    private String thumbnail;
    private String url;
    private String deeplink;

    /**
     * Empty constructor for building by setters; every field starts null.
     */
    public BgImage() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected BgImage(Parcel in) {
        // Each readString must line up with one writeString in writeToParcel, so a new field goes
        // at the same position in both; otherwise every later field shifts into the wrong slot.
        id = in.readString();
        name = in.readString();
        bgImageUrl = in.readString();
        thumbnail = in.readString();
        url = in.readString();
        deeplink = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a BgImage;
     * createFromParcel hands off to the protected constructor, and newArray returns an array of
     * the given size filled with nulls.
     */
    public static final Parcelable.Creator<BgImage> CREATOR = new Parcelable.Creator<BgImage>() {
        @Override
        public BgImage createFromParcel(Parcel in) {
            return new BgImage(in);
        }

        @Override
        public BgImage[] newArray(int size) {
            return new BgImage[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors; every field is written as a plain string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, name, bgImageUrl, thumbnail, url, deeplink.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(bgImageUrl);
        dest.writeString(thumbnail);
        dest.writeString(url);
        dest.writeString(deeplink);
    }
}
