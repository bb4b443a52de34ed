/*
 * A serializable card record extending ImageDataModel. It adds category, function and content ids,
 * a category name, a FeatureType and a CardType, and a string key. Every field is null until its
 * setter runs.
 */
package com.brisavel.MyMatrixFamily.data;

import java.io.Serializable;

public class Card extends ImageDataModel implements Serializable {
    private String cardCatId;
    private String functionId;
    private String conId;
    private String cardCatName;
    /**
     * Both enum fields, featureType and cardType, stay null until their setters run, so callers
     * that switch on them must handle null.
     */
    private FeatureType featureType;
    private CardType cardType;
    private String key;
    private int tagId;


    public String getCardCatId() {
        return cardCatId;
    }

    public String getFunctionId() {
        return functionId;
    }

    /**
     * The getter is named getContId while the setter is setContentId; both read and write the same
     * conId field.
     */
    public String getContId() {
        return conId;
    }

    public void setCardCatId(String cardCatId) {
        this.cardCatId = cardCatId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setContentId(String conId) {
        this.conId = conId;
    }

    public String getCardCatName() {
        return cardCatName;
    }

    public void setCardCatName(String cardCatName) {
        this.cardCatName = cardCatName;
    }

    public FeatureType getFeatureType() {
        return featureType;
    }

    public void setFeatureType(FeatureType featureType) {
        this.featureType = featureType;
    }

    public CardType getCardType() {
        return cardType;
    }

    public void setCardType(CardType cardType) {
        this.cardType = cardType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
