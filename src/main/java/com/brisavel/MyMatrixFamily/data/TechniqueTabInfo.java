package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;

/**
 * One tab of a technique's details: its title and its rows.
 */
public class TechniqueTabInfo {
    private String title;
    private ArrayList<TechniqueTab> techniqueTabs;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<TechniqueTab> getTechniqueTabs() {
        return techniqueTabs;
    }

    public void setTechniqueTabs(ArrayList<TechniqueTab> techniqueTabs) {
        this.techniqueTabs = techniqueTabs;
    }
}
