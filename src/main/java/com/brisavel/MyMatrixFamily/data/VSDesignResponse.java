/*
 * Holds a set of strings, a last-touch-point flag and five typed lists, and makes them passable
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order, so the
 * two must always change together. Callers fill an instance either through that constructor or
 * through the no-arg constructor followed by the setters.
 */
package com.brisavel.MyMatrixFamily.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class VSDesignResponse implements Parcelable {

    /**
     * Android's Parcel machinery calls this to rebuild instances: createFromParcel hands the
     * parcel to the Parcel constructor, and newArray returns an array of the requested size whose
     * slots all start as null.
     */
    public static final Creator<VSDesignResponse> CREATOR = new Creator<VSDesignResponse>() {
        @Override
        public VSDesignResponse createFromParcel(Parcel in) {
            return new VSDesignResponse(in);
        }

        @Override
        public VSDesignResponse[] newArray(int size) {
            return new VSDesignResponse[size];
        }
    };
    /**
     * The order these fields are declared in does not matter for parcelling; only the shared order
     * in writeToParcel and the Parcel constructor does.
     */
    List<BgImage> listBgImages;
    ArrayList<TouchPoint> listTouchPoints;
    List<ToolsItem> listTools;
    ArrayList<Kit> listOtherKits;
    ArrayList<YoutubeItem> listVideoList;
    String title;
    String kitName;
    String touchPointID;
    String kitID;
    String tabatasText;
    String name;
    boolean isLastTouchPoint;

    /**
     * Leaves every field at its default, so the strings and lists stay null and isLastTouchPoint
     * stays false until the setters run.
     */
    public VSDesignResponse() {
    }

    /**
     * Reads six strings and the flag first, then the five lists, and must match writeToParcel
     * field for field. A Parcel has no keys, so one mismatched step makes each later read take
     * another field's bytes. Each list is created fresh just before its readTypedList call so that
     * the call has a list to fill.
     */
    public VSDesignResponse(Parcel in) {
        title = in.readString();
        kitName = in.readString();
        // The flag travels as one byte: writeToParcel sends 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isLastTouchPoint = in.readByte() != 0;
        tabatasText = in.readString();
        name = in.readString();
        kitID = in.readString();
        touchPointID = in.readString();
        listBgImages = new ArrayList<>();
        in.readTypedList(listBgImages, BgImage.CREATOR);
        listTouchPoints = new ArrayList<>();
        in.readTypedList(listTouchPoints, TouchPoint.CREATOR);
        listTools = new ArrayList<>();
        in.readTypedList(listTools, ToolsItem.CREATOR);
        listOtherKits = new ArrayList<>();
        in.readTypedList(listOtherKits, Kit.CREATOR);
        listVideoList = new ArrayList<>();
        in.readTypedList(listVideoList, YoutubeItem.CREATOR);
    }

    public String getTouchPointID() {
        return touchPointID;
    }

    public void setTouchPointID(String touchPointID) {
        this.touchPointID = touchPointID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKitName() {
        return kitName;
    }

    public void setKitName(String kitName) {
        this.kitName = kitName;
    }

    public boolean isLastTouchPoint() {
        return isLastTouchPoint;
    }

    public void setLastTouchPoint(boolean lastTouchPoint) {
        isLastTouchPoint = lastTouchPoint;
    }

    public String getTabatasText() {
        return tabatasText;
    }

    public void setTabatasText(String tabatasText) {
        this.tabatasText = tabatasText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the held list itself rather than a copy, so a caller's changes show up in this
     * object and in what writeToParcel later writes.
     */
    public ArrayList<TouchPoint> getListTouchPoints() {
        return listTouchPoints;
    }

    public void setListTouchPoints(ArrayList<TouchPoint> listTouchPoints) {
        this.listTouchPoints = listTouchPoints;
    }

    public List<ToolsItem> getListTools() {
        return listTools;
    }

    public void setListTools(List<ToolsItem> listTools) {
        this.listTools = listTools;
    }

    public ArrayList<Kit> getListOtherKits() {
        return listOtherKits;
    }

    public void setListOtherKits(ArrayList<Kit> listOtherKits) {
        this.listOtherKits = listOtherKits;
    }

    public ArrayList<YoutubeItem> getListVideoList() {
        return listVideoList;
    }

    public void setListVideoList(ArrayList<YoutubeItem> listVideoList) {
        this.listVideoList = listVideoList;
    }

    public String getKitID() {
        return kitID;
    }

    public void setKitID(String kitID) {
        this.kitID = kitID;
    }

    public List<BgImage> getListBgImages() {
        return listBgImages;
    }

    public void setListBgImages(List<BgImage> listBgImages) {
        this.listBgImages = listBgImages;
    }

    /**
     * Reports no special content flags, such as a file descriptor, for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the read order of VSDesignResponse(Parcel)
        dest.writeString(title);
        dest.writeString(kitName);
        dest.writeByte((byte) (isLastTouchPoint ? 1 : 0));
        dest.writeString(tabatasText);
        dest.writeString(name);
        dest.writeString(kitID);
        dest.writeString(touchPointID);
        dest.writeTypedList(listBgImages);
        dest.writeTypedList(listTouchPoints);
        dest.writeTypedList(listTools);
        dest.writeTypedList(listOtherKits);
        dest.writeTypedList(listVideoList);
    }
}
