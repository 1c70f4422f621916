/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView: its player shows and logs
 * "Playing <id>" instead of playing the video.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Succeeds at once with a fresh player, released when its activity is destroyed. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        final TextView textView = new TextView(getContext());
        addView(textView);
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId) {
                if (((Activity) getContext()).isDestroyed()) {
                    throw new IllegalStateException("This YouTubePlayer has been released");
                }
                textView.setText("Playing " + videoId);
                Log.i("YouTubePlayer", "Playing " + videoId);
            }
        }, false);
    }
}
