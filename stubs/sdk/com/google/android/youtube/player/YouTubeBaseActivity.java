/*
 * Stand-in for com.google.android.youtube.player.YouTubeBaseActivity of the YouTube Android Player
 * API (not served by any registry here): the base of an activity that holds a YouTubePlayerView.
 * The stand-in player keeps no state across restarts, so this adds nothing to Activity.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
