/*
 * Palette record: an id, a name, an image and a list of ModiSwatches, plus a selection flag. The
 * fields are package-private, so code in this package can also read and write them directly.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.List;

public class ModiPallete {
    String paletteItemId;
    String paletteName;
    String paletteImage;
    List<ModiSwatches> listColors;
    /**
     * Not set by either constructor; it starts false and changes only through setSelected or
     * direct field access.
     */
    boolean isSelected;

    public ModiPallete(String paletteItemId, String paletteName, String paletteImage, List<ModiSwatches> listColors) {
        // Stores the caller's list reference, so later changes to that list show up through
        // getListColors.
        this.listColors = listColors;
        this.paletteItemId = paletteItemId;
        this.paletteName = paletteName;
        this.paletteImage = paletteImage;
    }

    /**
     * Leaves every field null and isSelected false.
     */
    public ModiPallete() {
    }

    public String getPaletteItemId() {
        return paletteItemId;
    }

    public void setPaletteItemId(String paletteItemId) {
        this.paletteItemId = paletteItemId;
    }

    public String getPaletteName() {
        return paletteName;
    }

    public void setPaletteName(String paletteName) {
        this.paletteName = paletteName;
    }

    public String getPaletteImage() {
        return paletteImage;
    }

    public void setPaletteImage(String paletteImage) {
        this.paletteImage = paletteImage;
    }

    public List<ModiSwatches> getListColors() {
        return listColors;
    }

    public void setListColors(List<ModiSwatches> listColors) {
        this.listColors = listColors;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
