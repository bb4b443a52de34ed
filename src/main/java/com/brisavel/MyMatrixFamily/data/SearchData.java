/*
 * Holds a search query and an int recording where navigation came from. The defaults are 0 and the
 * empty string, so a fresh object returns no null until a setter stores one.
 */
package com.brisavel.MyMatrixFamily.data;

public class SearchData {

    private int navigateFrom = 0;
    private String query = "";

    public int getNavigateFrom() {
        return navigateFrom;
    }

    public void setNavigateFrom(int navigateFrom) {
        this.navigateFrom = navigateFrom;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
