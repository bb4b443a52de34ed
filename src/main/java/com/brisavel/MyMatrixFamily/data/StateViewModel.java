/*
 * Mutable option record. For a new instance selected starts false and changes only through
 * setSelected, while key and text stay null until they are set.
 */
package com.brisavel.MyMatrixFamily.data;

/**
 * A selectable profile option (interest, speciality, product carried).
 */
public class StateViewModel {
    private String key;
    private String text;
    private boolean selected;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
