package com.brisavel.MyMatrixFamily.data;

import java.util.ArrayList;

/**
 * Result of a search or favourites listing. searchText echoes the query so that stale results
 * can be dropped.
 */
public class SearchResponse {
    private String searchText;
    private ArrayList<ImageDataModel> responseList;

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public ArrayList<ImageDataModel> getResponseList() {
        return responseList;
    }

    public void setResponseList(ArrayList<ImageDataModel> responseList) {
        this.responseList = responseList;
    }
}
