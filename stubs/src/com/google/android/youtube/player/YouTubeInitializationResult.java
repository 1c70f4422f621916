/* Stand-in for the YouTube player API's YouTubeInitializationResult: init never fails here. */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
