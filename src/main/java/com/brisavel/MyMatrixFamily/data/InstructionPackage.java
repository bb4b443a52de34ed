/*
 * Bundles a list of DisplayCard with an InstructionType, a title, a description and a main image
 * URL. Three constructors fill different subsets of these fields, and any field a constructor
 * skips stays null until its setter is called.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.List;

public class InstructionPackage {
    private List<DisplayCard> dataList;
    private InstructionType type;
    private String desc;
    private String title;
    private String mainScreenImage;

    public List<DisplayCard> getDataList() {
        return dataList;
    }

    public void setDataList(List<DisplayCard> dataList) {
        this.dataList = dataList;
    }

    public InstructionType getType() {
        return type;
    }

    public void setType(InstructionType type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public InstructionPackage(List<DisplayCard> dataList, InstructionType type, String title, String desc, String mainImageUrl) {
        this.dataList = dataList;
        this.type = type;
        this.title = title;
        this.desc = desc;
        // The constructor parameter mainImageUrl is stored in mainScreenImage and read back
        // through getMainScreenImage.
        this.mainScreenImage = mainImageUrl;

    }

    /**
     * Without a type argument, getType returns null for packages built this way until setType is
     * called.
     */
    public InstructionPackage(List<DisplayCard> dataList, String title, String desc, String mainImageUrl) {
        this.dataList = dataList;
        this.title = title;
        this.desc = desc;
        this.mainScreenImage = mainImageUrl;

    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMainScreenImage() {
        return mainScreenImage;
    }

    public void setMainScreenImage(String mainScreenImage) {
        this.mainScreenImage = mainScreenImage;
    }

    /**
     * Leaves title and desc null; getTitle and getDesc return null until their setters run.
     */
    public InstructionPackage(List<DisplayCard> dataList, InstructionType type, String mainScreenImage) {
        this.dataList = dataList;
        this.type = type;
        this.mainScreenImage = mainScreenImage;
    }
}
