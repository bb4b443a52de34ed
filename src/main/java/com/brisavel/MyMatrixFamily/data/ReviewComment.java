/*
 * Copies one review from the Bazaarvoice Android SDK into a flat object of strings that the rest
 * of the app can keep and display. The constructor does all the work: it copies each text field
 * straight across and turns the two dates into display text. After that, the getters and setters
 * only read and replace the stored strings. The string constants are key names kept beside the
 * fields, but nothing in this class reads them.
 */
package com.brisavel.MyMatrixFamily.data;

import com.bazaarvoice.bvandroidsdk.Review;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ReviewComment {
    private String title;
    private String fullText;
    private String authorId;
    private String userLocation;
    private String userNickName;
    private String moderationStatus;
    private String submissionTime;
    private String lastModeratedTime;

    public static final String TITLE = "Title";
    public static final String FULL_TEXT = "ReviewText";
    public static final String AUTHOR_ID = "AuthorId";
    public static final String USER_LOCATION = "UserLocation";
    public static final String USER_NICK_NAME = "UserNickname";
    public static final String MODERATION_STATUS = "ModerationStatus";
    public static final String SUBMISSION_TIME = "SubmissionTime";
    public static final String LAST_MODERATED_TIME = "LastModeratedTime";

    /**
     * Each text value is stored exactly as the SDK review returns it, so a null from the review
     * stays null here.
     */
    public ReviewComment(Review review) {
        this.title = review.getTitle();
        this.fullText = review.getReviewText();
        this.authorId = review.getAuthorId();
        this.userLocation = review.getUserLocation();
        this.userNickName = review.getUserNickname();
        this.moderationStatus = review.getModerationStatus();
        // The formatter uses the device's default locale at construction time, so month names
        // follow that locale. The stored text does not change if the locale changes later. The hh
        // pattern gives a 12-hour clock and a adds the AM or PM marker, so a submission at 14:05
        // ends with "at 02:05 PM".
        this.submissionTime = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a", Locale.getDefault()).format(review.getSubmissionDate());
        // Uses the same pattern as the submission time, so both strings are directly comparable
        // when shown side by side.
        this.lastModeratedTime = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a", Locale.getDefault()).format(review.getLastModeratedDate());
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFullText() {
        return fullText;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getUserLocation() {
        return userLocation;
    }

    public void setUserLocation(String userLocation) {
        this.userLocation = userLocation;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getModerationStatus() {
        return moderationStatus;
    }

    public void setModerationStatus(String moderationStatus) {
        this.moderationStatus = moderationStatus;
    }

    public String getSubmissionTime() {
        return submissionTime;
    }

    public void setSubmissionTime(String submissionTime) {
        this.submissionTime = submissionTime;
    }

    public String getLastModeratedTime() {
        return lastModeratedTime;
    }

    public void setLastModeratedTime(String lastModeratedTime) {
        this.lastModeratedTime = lastModeratedTime;
    }
}
