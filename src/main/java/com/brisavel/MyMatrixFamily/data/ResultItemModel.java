package com.brisavel.MyMatrixFamily.data;

import java.io.Serializable;

/**
 * One line of a formula result: an ingredient and its amount.
 */
public class ResultItemModel implements Serializable {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
