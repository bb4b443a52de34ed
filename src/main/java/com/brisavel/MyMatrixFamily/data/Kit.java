/*
 * Kit is a Parcelable record of eight String fields and two boolean flags, so an Android Intent or
 * Bundle can carry it between components. writeToParcel flattens the fields in a fixed sequence.
 * The protected constructor reads them back in that same sequence, and CREATOR calls that
 * constructor to rebuild a Kit. The no-argument constructor leaves every String null and both
 * flags false, ready to be filled through the setters.
 */
package com.brisavel.MyMatrixFamily.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Kit implements Parcelable {
    private String title;
    private String description;
    private String featuredSectionButtonText;
    private String thumbnail;
    private String image;
    private String id;
    private String parentId;
    private String shortSiteCoreID;
    /**
     * Both flags default to false and are written to the parcel as single bytes.
     */
    private boolean featuredKit;
    private boolean hasTick;

    public Kit() {
    }

    /**
     * Parcel keeps no field names, only positions. If a field is added here but not at the same
     * position in writeToParcel, every value after it shifts into the wrong field.
     */
    protected Kit(Parcel in) {
        title = in.readString();
        description = in.readString();
        featuredSectionButtonText = in.readString();
        thumbnail = in.readString();
        image = in.readString();
        id = in.readString();
        parentId = in.readString();
        shortSiteCoreID = in.readString();
        // A byte is read back as true for any nonzero value. writeToParcel writes 1 or 0, so true
        // gives 1 and reads back true.
        featuredKit = in.readByte() != 0;
        hasTick = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to unparcel a Kit; newArray gives a typed
     * array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<Kit> CREATOR = new Parcelable.Creator<Kit>() {
        @Override
        public Kit createFromParcel(Parcel in) {
            return new Kit(in);
        }

        @Override
        public Kit[] newArray(int size) {
            return new Kit[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFeaturedKit() {
        return featuredKit;
    }

    public void setFeaturedKit(boolean featuredKit) {
        this.featuredKit = featuredKit;
    }

    public String getShortSiteCoreID() {
        return shortSiteCoreID;
    }

    public void setShortSiteCoreID(String shortSiteCoreID) {
        this.shortSiteCoreID = shortSiteCoreID;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFeaturedSectionButtonText() {
        return featuredSectionButtonText;
    }

    public void setFeaturedSectionButtonText(String featuredSectionButtonText) {
        this.featuredSectionButtonText = featuredSectionButtonText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no special objects such as file descriptors;
        // every field here is a String or a byte.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: title, description, featuredSectionButtonText, thumbnail, image, id, parentId,
        // shortSiteCoreID, featuredKit, hasTick. This must match the reading constructor.
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(featuredSectionButtonText);
        dest.writeString(thumbnail);
        dest.writeString(image);
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(shortSiteCoreID);
        dest.writeByte((byte) (featuredKit ? 1 : 0));
        dest.writeByte((byte) (hasTick ? 1 : 0));
    }

    public boolean isHasTick() {
        return hasTick;
    }

    /**
     * The setter name does not mirror isHasTick; both read and write the hasTick field.
     */
    public void setTick(boolean b) {
        hasTick = b;
    }
}
