/*
 * Mutable holder for one formula save: plain String fields plus a list of shade pairs, each with a
 * getter and setter and no checks. Any field stays null until it is set. Levels, percentages and
 * amounts are kept as the exact text given, and nothing here parses or converts them.
 * FormulationRunData can hold one instance of this model in a static slot, and every reader of
 * that slot then sees the same object.
 */
package com.brisavel.MyMatrixFamily.data;

import android.util.Pair;

import java.util.List;

public class FormulateSaveModel {
    /**
     * The only snake-case name; the getter and setter keep that spelling, so renaming the field
     * changes every name callers see.
     */
    private String profile_id;
    private String clientName;
    private String comment;
    private String coverImage;
    private String formulaName;
    private String startingLevel;
    /**
     * Stored as text with no range or format check. "45" and "45%" are both kept exactly as given.
     */
    private String greyPercentage;
    private String desiredLevel;
    private String highlightFormula;
    private String developerAmount;
    private String developerIngredient;
    private String brandSelect;
    private String shareUrl;
    /**
     * Each android.util.Pair holds two Strings, read through its first and second fields. The list
     * is stored and returned by reference, so a change to it made through any holder shows up
     * everywhere.
     */
    private List<Pair<String,String>> shades;

    public String getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getFormulaName() {
        return formulaName;
    }

    public void setFormulaName(String formulaName) {
        this.formulaName = formulaName;
    }

    public String getStartingLevel() {
        return startingLevel;
    }

    public void setStartingLevel(String startingLevel) {
        this.startingLevel = startingLevel;
    }

    public String getGreyPercentage() {
        return greyPercentage;
    }

    public void setGreyPercentage(String greyPercentage) {
        this.greyPercentage = greyPercentage;
    }

    public String getDesiredLevel() {
        return desiredLevel;
    }

    public void setDesiredLevel(String desiredLevel) {
        this.desiredLevel = desiredLevel;
    }

    public String getHighlightFormula() {
        return highlightFormula;
    }

    public void setHighlightFormula(String highlightFormula) {
        this.highlightFormula = highlightFormula;
    }

    public String getDeveloperAmount() {
        return developerAmount;
    }

    public void setDeveloperAmount(String developerAmount) {
        this.developerAmount = developerAmount;
    }

    public String getDeveloperIngredient() {
        return developerIngredient;
    }

    public void setDeveloperIngredient(String developerIngredient) {
        this.developerIngredient = developerIngredient;
    }

    public List<Pair<String, String>> getShades() {
        return shades;
    }

    /**
     * The reference is kept as is; passing null makes getShades return null rather than an empty
     * list.
     */
    public void setShades(List<Pair<String, String>> shades) {
        this.shades = shades;
    }


    public String getBrandSelect() {
        return brandSelect;
    }

    public void setBrandSelect(String brandSelect) {
        this.brandSelect = brandSelect;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
