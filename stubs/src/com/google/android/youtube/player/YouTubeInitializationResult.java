package com.google.android.youtube.player;

/** Stand-in for the YouTube player API's YouTubeInitializationResult: init never fails here. */
public enum YouTubeInitializationResult {
}
