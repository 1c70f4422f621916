/*
 * Plays bundled rhyme clips one after another in a VideoView, with a refreshable list of remote
 * content below and interstitial ads along the way. onCreate starts the clip chosen by the caller
 * and wires the completion, refresh and ad listeners. The ad listener and onBackPressed work
 * together: back shows a loaded ad first, and closing or clicking that ad then runs the default
 * back action. Rotation switches between a full-screen video and a half-height video with the
 * list.
 */
package kids.com.rhyme;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.AdsHelper;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.CommonUtils;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.firebaseConfig.RemoteConfig;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

public class VideoViewActivity extends AppCompatActivity {

    VideoView videoView;
    int currentVideoIndex = 0;

    /**
     * Raw clip resources, indexed by currentVideoIndex and resolved into a resource URI in
     * playVideo.
     */
    int[] videoRawIds = {R.raw.a, R.raw.twinkle};
    SwipeRefreshLayout swipeRefreshLayout;
    UniversalRecyclerView recyclerView;
    int videoViewHeight;
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        ActivitySwitchHelper.setContext(this);
        // The starting clip comes from the "pos" intent extra and falls back to the first clip
        // when the extra is absent.
        currentVideoIndex = getIntent().getIntExtra("pos", 0);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        videoView = findViewById(R.id.video_view);
        // In portrait the video takes the top half of the screen; onConfigurationChanged restores
        // this same height when turning back from landscape.
        videoView.getLayoutParams().height = Util.getScreenHeight() / 2;
        videoViewHeight = videoView.getHeight();

        playVideo(currentVideoIndex);


        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Moves to the next clip, and after the last one back to the first.
                currentVideoIndex = (currentVideoIndex + 1) % MainRhymeActivity.VIDEO_COUNT;
                playVideo(currentVideoIndex);

                // An ad is offered only after advancing to an even index, so a new index of 0 or 2
                // checks for an ad and 1 does not. It is shown only if it has finished loading.
                if (currentVideoIndex % 2 == 0 && interstitialAd != null) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }
            }
        });


        recyclerView = findViewById(R.id.start_rv);

        // Without a connection the screen is locked to landscape and the list is never loaded, so
        // only the video is usable.
        if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            swipeRefreshLayout.setRefreshing(true);
            final BasicCallBack basicCallBack = new BasicCallBack() {
                @Override
                public void callBack(int status, Object flag) {
                    // The spinner is cleared whether the load succeeded or failed.
                    swipeRefreshLayout.setRefreshing(false);
                }
            };

            // The list's source comes from the remote config, and the shared callback stops the
            // spinner once filling reports back.
            recyclerView.fill(RemoteConfig.getUrlsConfig(this).getVideo_view_inside(), null, basicCallBack);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                // Implements the refresh logic
                public void onRefresh() {
                    // Old blocks are removed first so that a refresh replaces the list rather than
                    // adding to it.
                    recyclerView.clearAllBlocks();
                    recyclerView.fill(
                            RemoteConfig.getUrlsConfig(VideoViewActivity.this).getVideo_view_inside(),
                            null, basicCallBack);

                    // When offline, the spinner is stopped here because no reload will complete to
                    // call the callback.
                    if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {

                        swipeRefreshLayout.setRefreshing(false);

                    }

                }
            });
        }


        if (CommonUtils.isNotNull(AdsHelper.getInterstitialAd(ActivitySwitchHelper.context))) {
            interstitialAd = ActivitySwitchHelper.loadInterstitial();
            if (interstitialAd != null) {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // Runs the default back action directly, skipping this class's
                        // onBackPressed so the ad is not shown again.
                        VideoViewActivity.super.onBackPressed();

                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        VideoViewActivity.super.onBackPressed();
                    }
                });

            }

        } else {
            // With no interstitial available, the refresh spinner is cleared here.
            swipeRefreshLayout.setRefreshing(false);
        }


    }


    void playVideo(int index) {
        // Builds an android.resource URI from the package name and the raw resource id, then
        // starts playback.
        videoView.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "/" + videoRawIds[index]));
        videoView.requestFocus();
        videoView.start();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            swipeRefreshLayout.setVisibility(View.GONE);
            videoView.getLayoutParams().height = Util.getScreenHeight();
            videoView.getLayoutParams().width = Util.getScreenWidth();

        } else {
            videoView.getLayoutParams().height = Util.getScreenHeight() / 2;
            videoView.getLayoutParams().width = Util.getScreenWidth();
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            // The list is hidden in landscape, so it is filled again on returning to portrait.
            recyclerView.fill(
                    RemoteConfig.getUrlsConfig(this).getVideo_view_inside());
        }
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd == null) {
            super.onBackPressed();
        }

        // An ad that exists but has not loaded does not block leaving the screen. The early return
        // keeps show from being called.
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            super.onBackPressed();
            return;
        }

        if (interstitialAd != null) {
            // Here the ad is loaded, so back only shows it, and its listener performs the actual
            // back action when it is closed or clicked.
            interstitialAd.show();
        }


    }


    @Override
    protected void onResume() {
        super.onResume();

        ActivitySwitchHelper.setContext(this);
        // Resumes playback after onPause paused it, and also starts the first clip after onCreate.
        videoView.start();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        videoView.pause();


    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();

    }
}
