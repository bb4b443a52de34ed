package com.brisavel.MyMatrixFamily.data;

/**
 * A product tag used as a filter: its key and its title.
 */
public class Tag {
    private String tagKey;
    private String title;

    public Tag(String tagKey, String title) {
        this.tagKey = tagKey;
        this.title = title;
    }

    public String getTagKey() {
        return tagKey;
    }

    public void setTagKey(String tagKey) {
        this.tagKey = tagKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
