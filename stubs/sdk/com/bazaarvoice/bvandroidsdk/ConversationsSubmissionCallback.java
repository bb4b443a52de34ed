/*
 * Stand-in for the answer callback of a Bazaarvoice review submission (SDK not served here).
 * Called on the main thread.
 */
package com.bazaarvoice.bvandroidsdk;

public interface ConversationsSubmissionCallback {
    void onSuccess(ReviewSubmissionResponse response);

    void onFailure(ConversationsSubmissionException exception);
}
