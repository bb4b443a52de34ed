/*
 * Carries one tool item between screens through an Android Parcel. The protected constructor and
 * writeToParcel mirror each other field for field, and CREATOR is the entry point the platform
 * uses to rebuild instances from an Intent extra or a Bundle. Plain getters and setters let other
 * code fill the item from server data.
 */
package com.brisavel.MyMatrixFamily.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable virtual salon tool or product, as placed on a design and listed in the wish list.
 * width and height are Strings as the server sends them.
 */
public class ToolsItem implements Parcelable {
    private String id;
    private String siteCoreId;
    private String title;
    private String imageUrl;
    /**
     * Because these stay Strings, converting them to numbers is left to whoever reads them, so a
     * null or non-numeric value passes through parceling untouched.
     */
    private String width;
    private String height;
    private String downloadUrl;
    private String whereToBuyLink;
    /**
     * quantity is the only primitive field, so an item built with the no-argument constructor
     * starts at 0 while every String starts null.
     */
    private int quantity;

    public ToolsItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ToolsItem(Parcel in) {
        id = in.readString();
        siteCoreId = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        width = in.readString();
        height = in.readString();
        downloadUrl = in.readString();
        whereToBuyLink = in.readString();
        // A Parcel carries no field names. Moving a read here without moving the matching write
        // would shift every later value into the wrong field.
        quantity = in.readInt();
    }

    /**
     * The platform looks up this public static field named CREATOR to unparcel ToolsItem values,
     * including typed arrays through newArray.
     */
    public static final Parcelable.Creator<ToolsItem> CREATOR = new Parcelable.Creator<ToolsItem>() {
        @Override
        public ToolsItem createFromParcel(Parcel in) {
            return new ToolsItem(in);
        }

        @Override
        public ToolsItem[] newArray(int size) {
            return new ToolsItem[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSiteCoreId(String siteCoreId) {
        this.siteCoreId = siteCoreId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getWhereToBuyLink() {
        return whereToBuyLink;
    }

    public void setWhereToBuyLink(String whereToBuyLink) {
        this.whereToBuyLink = whereToBuyLink;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, siteCoreId, title, imageUrl, width, height, downloadUrl,
        // whereToBuyLink, quantity.
        dest.writeString(id);
        dest.writeString(siteCoreId);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeString(downloadUrl);
        dest.writeString(whereToBuyLink);
        dest.writeInt(quantity);
    }
}
