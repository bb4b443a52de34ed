package com.brisavel.MyMatrixFamily.data;

import android.content.Context;
import android.content.Intent;

/**
 * Base of the cards shown by DisplayCardsAdapter. Every caller passes (title, image, id), in that
 * order, whatever the subclasses name their constructor parameters.
 */
public abstract class DisplayCard {
    private String title;
    private String imageView;
    private String id;
    private boolean infoCard;

    protected DisplayCard(String title, String imageView, String id) {
        this.title = title;
        this.imageView = imageView;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The card image path.
     */
    public String getImageView() {
        return imageView;
    }

    public boolean isInfoCard() {
        return infoCard;
    }

    public void setInfoCard(boolean infoCard) {
        this.infoCard = infoCard;
    }

    /**
     * The intent that a tap on this card starts.
     */
    public abstract Intent getTargetIntention(Context context);
}
