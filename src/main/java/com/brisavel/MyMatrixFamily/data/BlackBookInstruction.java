package com.brisavel.MyMatrixFamily.data;

import java.io.Serializable;

/**
 * One step of a black book technique: its text and an optional image URL. Serializable because
 * BlackBookItem, which holds it, travels in a Bundle.
 */
public class BlackBookInstruction implements Serializable {
    private String instruction;
    private String imageUrl;

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
