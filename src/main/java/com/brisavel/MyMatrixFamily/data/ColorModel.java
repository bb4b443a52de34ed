/*
 * Serializable option or formula record: the constructors fill id, icon, title and optionally the
 * recommended flag, and active and listShades are set afterwards by setters. For the whole object
 * to be written, the shade list and its ResultItemModel elements must be serializable too, or
 * writing it fails. No serialVersionUID is declared, so the runtime derives one from the class's
 * shape.
 */
package com.brisavel.MyMatrixFamily.data;

import java.io.Serializable;
import java.util.List;

/**
 * One formulation option (brand, level, grey percentage) or one result formula with its shades.
 */
public class ColorModel implements Serializable {
    private String id;
    private String imageIcon;
    private String title;
    private boolean recommended;
    /**
     * Has no constructor argument; starts false and changes only through setActive.
     */
    private boolean active;
    private List<ResultItemModel> listShades;

    /**
     * Leaves every field null or false.
     */
    public ColorModel() {
    }

    public ColorModel(String id, String imageIcon, String title) {
        this.id = id;
        this.imageIcon = imageIcon;
        this.title = title;
    }

    /**
     * Chains to the three-argument constructor, then sets recommended; the other two constructors
     * leave it false.
     */
    public ColorModel(String id, String imageIcon, String title, boolean recommended) {
        this(id, imageIcon, title);
        this.recommended = recommended;
    }

    public String getId() {
        return id;
    }

    public String getImageIcon() {
        return imageIcon;
    }

    public void setImageIcon(String imageIcon) {
        this.imageIcon = imageIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The IsRecommended flag given to the four-argument constructor.
     */
    public boolean isRecommented() {
        return recommended;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<ResultItemModel> getListShades() {
        return listShades;
    }

    public void setListShades(List<ResultItemModel> listShades) {
        this.listShades = listShades;
    }
}
