/*
 * Stand-in for a failed Conversations request of the Bazaarvoice SDK (not served by any registry
 * here).
 */
package com.bazaarvoice.bvandroidsdk;

public class ConversationsException extends Exception {
    public ConversationsException(String message) {
        super(message);
    }
}
