/*
 * Holds search parameters, all as strings, including the numeric and boolean ones. Every field
 * except SearchText and PageNumber has a default, so a new request asks for 25 items per page,
 * sort "0", ascending order ("false" for Descending), and an empty tag, filters and templates.
 * SearchText and PageNumber start null and must be set by the caller.
 */
package com.brisavel.MyMatrixFamily.data;

public class SearchRequest {

    private String SearchText;
    private String Tag = "";
    /**
     * Numbers are kept as text, so a setter accepts any string and enforces no range. For example,
     * setItemsPerPage("abc") is stored unchanged.
     */
    private String ItemsPerPage = "25";
    private String Sort = "0";
    private String PageNumber;
    private String Descending = "false";
    private String Filters = "";
    private String Templates = "";

    public String getSearchText() {
        return SearchText;
    }

    public void setSearchText(String value) {
        this.SearchText = value;
    }

    public String getItemsPerPage() {
        return ItemsPerPage;
    }

    public void setItemsPerPage(String value) {
        this.ItemsPerPage = value;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String value) {
        this.Sort = value;
    }

    public String getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(String value) {
        this.PageNumber = value;
    }

    public String getDescending() {
        return Descending;
    }

    public void setDescending(String value) {
        this.Descending = value;
    }

    public String getFilters() {
        return Filters;
    }

    public void setFilters(String value) {
        this.Filters = value;
    }

    public String getTemplates() {
        return Templates;
    }

    public void setTemplates(String value) {
        this.Templates = value;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String value) {
        this.Tag = value;
    }
}
