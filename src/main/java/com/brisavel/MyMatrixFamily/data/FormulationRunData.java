/*
 * Process-wide static slots for one FormulateSaveModel and two ColorModel lists. Setters replace
 * references and getters return them unchanged, so each slot starts null and keeps its value until
 * it is replaced or the process ends.
 */
package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;

/**
 * This class is used for storing data temporarily.
 */

public class FormulationRunData {
    private static FormulateSaveModel sSaveData;
    private static ArrayList<ColorModel> sColorList;
    /**
     * Set and read independently of sColorList; nothing here copies one list into the other.
     */
    private static ArrayList<ColorModel> sColorTempList;

    public static void setSaveData(FormulateSaveModel data) {
        sSaveData = data;
    }

    public static FormulateSaveModel getSaveData() {
        return sSaveData;
    }

    public static ArrayList<ColorModel> getsColorList() {
        return sColorList;
    }

    public static void setColorList(ArrayList<ColorModel> sColorList) {
        FormulationRunData.sColorList = sColorList;
    }

    public static ArrayList<ColorModel> getsColorTempList() {
        return sColorTempList;
    }

    public static void setColorTempList(ArrayList<ColorModel> sColorTempList) {
        FormulationRunData.sColorTempList = sColorTempList;
    }
}
