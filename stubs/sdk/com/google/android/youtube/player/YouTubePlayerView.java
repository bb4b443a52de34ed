/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayerView of the YouTube Android Player
 * API (not served by any registry here). initialize answers success on the main thread with a
 * player that plays nothing, as there is no YouTube service here: after loadVideo it reports
 * loading and no more, so it has no playback event to report and no picture to show full screen.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private static class Player implements YouTubePlayer {
        private PlayerStateChangeListener mStateListener;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            mStateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            // Nothing plays, so the listener would get no event.
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            // Nothing is shown to put full screen.
        }

        @Override
        public void loadVideo(String videoId) {
            if (mStateListener != null) {
                mStateListener.onLoading();
            }
        }
    }
}
