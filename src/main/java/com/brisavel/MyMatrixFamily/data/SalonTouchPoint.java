/*
 * Pairs a kit id with a list of touch points. The list starts null and is stored and returned by
 * reference, with no check that it belongs to the id.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;

public class SalonTouchPoint {
    private String kitId;
    private ArrayList<TouchPoint> touchPoints;

    public String getKitId() {
        return kitId;
    }

    public void setKitId(String kitId) {
        this.kitId = kitId;
    }

    public ArrayList<TouchPoint> getTouchPoints() {
        return touchPoints;
    }

    public void setTouchPoints(ArrayList<TouchPoint> touchPoints) {
        this.touchPoints = touchPoints;
    }
}
