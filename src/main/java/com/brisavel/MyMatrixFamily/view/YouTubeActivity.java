package com.brisavel.MyMatrixFamily.view;

import android.os.Bundle;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;

/**
 * Full-screen player screen. It reads the video id from the launching intent under ARG_ID.
 */
public class YouTubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Intent extra key that holds the video id. YoutubeListFragment fills it from the last path
     * segment of a video URL.
     */
    public static final String ARG_ID = "id";
    @Bind(R.id.youtube_view)
    YouTubePlayerView mYouTubeView;
    private String mYouTubeId;

    /**
     * Only the start of playback is reported to analytics. onPlaying also fires when a paused
     * video is played again, so one viewing can log several plays.
     */
    private YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {
                AnalyticsTracker.getInstance().trackEvent("Video","VideoPageVideoPlays","");
            // Called when playback starts, either due to user action or call to play().
        }

        @Override
        public void onPaused() {
            // Called when playback is paused, either due to user action or call to pause().
                 }

        @Override
        public void onStopped() {
            // Called when playback stops for a reason other than being paused.
                 }

        @Override
        public void onBuffering(boolean b) {
            // Called when buffering starts or ends.
        }

        @Override
        public void onSeekTo(int i) {
            // Called when a jump in playback position occurs, either
            // due to user scrubbing or call to seekRelativeMillis() or seekToMillis()
        }
    };

    /**
     * Of the state callbacks, only reaching the end of the video is reported to analytics.
     */
    private YouTubePlayer.PlayerStateChangeListener playerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {
            // Called when the player is loading a video
            // At this point, it's not ready to accept commands affecting playback such as play() or pause()
        }

        @Override
        public void onLoaded(String s) {
            // Called when a video is done loading.
            // Playback methods such as play(), pause() or seekToMillis(int) may be called after this callback.
        }

        @Override
        public void onAdStarted() {
            // Called when playback of an advertisement starts.
        }

        @Override
        public void onVideoStarted() {
            // Called when playback of the video starts.
        }

        @Override
        public void onVideoEnded() {
            // Called when the video reaches its end.
            AnalyticsTracker.getInstance().trackEvent("Video","VideoPageVideoCompletion","");

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {
            // Called when an error occurs.
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        // Without extras the player is never initialized. Neither init callback then runs and no
        // video loads.
        if(extras != null){
            mYouTubeId = extras.getString(ARG_ID);
            mYouTubeView.initialize(getString(R.string.youtube_key), this);
        }

        // Hides the status bar for this window so the player fills the screen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Listeners are attached on every initialization, restored or not, so analytics keep
        // firing after a restore.
        youTubePlayer.setPlayerStateChangeListener(playerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(playbackEventListener);
        // wasRestored means the player brought back its own saved state. Loading the video again
        // would restart it from the beginning.
        if (!wasRestored) {
            youTubePlayer.setFullscreen(true);
            youTubePlayer.loadVideo(mYouTubeId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // The failure result is not inspected, so every cause shows this same message.
        Snackbar.make(mYouTubeView,"Failed to Start YouTube Player",Snackbar.LENGTH_LONG)
                .show();
    }
}
