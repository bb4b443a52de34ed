/*
 * Moves a touch point between screens through a Parcel. The protected constructor reads back
 * exactly what writeToParcel writes, in the same order, and CREATOR rebuilds single items or
 * arrays. Setters fill it from server data, and setTick sets the flag.
 */
package com.brisavel.MyMatrixFamily.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable touch point (salon area) of a virtual salon kit. The tick marks the touch point last
 * opened in the designer.
 */
public class TouchPoint implements Parcelable {
    private String id;
    private String parentId;
    private String shortSitecoreID;
    private String title;
    private String image;
    private String thumbnail;
    /**
     * tick defaults to false for a new instance, so no touch point is marked until setTick(true)
     * is called.
     */
    private boolean tick;

    public TouchPoint() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected TouchPoint(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        shortSitecoreID = in.readString();
        title = in.readString();
        image = in.readString();
        thumbnail = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 that writeToParcel writes round-trips:
        // true is written as 1 and read back as true.
        tick = in.readByte() != 0;
    }

    /**
     * The platform finds this public static field named CREATOR to rebuild TouchPoint values, and
     * newArray supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<TouchPoint> CREATOR = new Parcelable.Creator<TouchPoint>() {
        @Override
        public TouchPoint createFromParcel(Parcel in) {
            return new TouchPoint(in);
        }

        @Override
        public TouchPoint[] newArray(int size) {
            return new TouchPoint[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setShortSitecoreID(String shortSitecoreID) {
        this.shortSitecoreID = shortSitecoreID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean hasTick() {
        return tick;
    }

    public void setTick(boolean tick) {
        this.tick = tick;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, parentId, shortSitecoreID, title, image, thumbnail, tick.
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(shortSitecoreID);
        dest.writeString(title);
        dest.writeString(image);
        dest.writeString(thumbnail);
        // Written as a byte because the constructor reads it with readByte; changing one side
        // alone would break unparceling.
        dest.writeByte((byte) (tick ? 1 : 0));
    }
}
