/*
 * Stand-in for the answer callback of Bazaarvoice Conversations display requests (SDK not served
 * here). Called on the main thread.
 */
package com.bazaarvoice.bvandroidsdk;

public interface ConversationsDisplayCallback<T> {
    void onSuccess(T response);

    void onFailure(ConversationsException exception);
}
