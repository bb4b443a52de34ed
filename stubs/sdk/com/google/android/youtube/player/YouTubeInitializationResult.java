/*
 * Stand-in for com.google.android.youtube.player.YouTubeInitializationResult of the YouTube
 * Android Player API (not served here). The stand-in player always initialises, so it never
 * reports one; the project uses the type only.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
