/*
 * Stand-in for com.twitter.sdk.android.core.identity.TwitterLoginButton of Twitter Kit (not served
 * by any registry here): a button placed in layouts that starts a sign-in when clicked. It needs
 * no SDK initialisation; as the stand-in TwitterAuthClient cannot sign in, a click reports failure
 * to the callback.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    private Callback<TwitterSession> mCallback;

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    Context viewContext = getContext();
                    new TwitterAuthClient().authorize(viewContext instanceof Activity ? (Activity) viewContext : null, mCallback);
                }
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        mCallback = callback;
    }

    /**
     * The stand-in starts no sign-in activity, so no result is its own: nothing to take here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
