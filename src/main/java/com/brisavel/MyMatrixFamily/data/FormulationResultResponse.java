/*
 * Serializable result holder: status and message describe the reply, and the two lists hold
 * ColorModel entries, which are Serializable themselves, so the whole object can be written.
 */
package com.brisavel.MyMatrixFamily.data;

import java.io.Serializable;
import java.util.List;

/**
 * Formulation result: all result formulas and the preview tiles. Callers cast the lists to
 * ArrayList, so ArrayLists must be set.
 */
public class FormulationResultResponse implements Serializable {
    private boolean status;
    private String message;
    /**
     * Both lists start null; code that reads this object before the setters run has to check for
     * null.
     */
    private List<ColorModel> listColors;
    private List<ColorModel> listPreviews;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<ColorModel> getListColors() {
        return listColors;
    }

    public void setListColors(List<ColorModel> listColors) {
        this.listColors = listColors;
    }

    public List<ColorModel> getListPreviews() {
        return listPreviews;
    }

    public void setListPreviews(List<ColorModel> listPreviews) {
        this.listPreviews = listPreviews;
    }
}
