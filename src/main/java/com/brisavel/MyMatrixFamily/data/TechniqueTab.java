/*
 * Pairs a header string with a text value; both start null and are stored unchanged.
 */
package com.brisavel.MyMatrixFamily.data;

public class TechniqueTab {
    private String header;
    private String txtValue;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getTxtValue() {
        return txtValue;
    }

    public void setTxtValue(String txtValue) {
        this.txtValue = txtValue;
    }
}
