/*
 * Stand-in for com.bazaarvoice.bvandroidsdk.ConversationsSubmissionException of the Bazaarvoice
 * SDK (not served here): a submission that could not be made at all. A submission the service
 * turns down comes back as a ReviewSubmissionResponse with errors instead.
 */
package com.bazaarvoice.bvandroidsdk;

public class ConversationsSubmissionException extends ConversationsException {
    public ConversationsSubmissionException(String message) {
        super(message);
    }
}
