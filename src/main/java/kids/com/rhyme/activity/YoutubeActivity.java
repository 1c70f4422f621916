/*
 * Plays a YouTube video in a tall player and lists other videos in a horizontal row below it. When
 * online, onCreate reads the video id and an optional response JSON from the intent. Each "items"
 * entry becomes a row {videoId, ty "yy", bottom true, name}, and then YouTubePlayerView is
 * initialized with the key from Urls. The init callback stores the player in a static field and
 * loads VIDEO_ID. changeData uses that field to switch videos, and onDestroy clears it. Offline,
 * only a toast appears and the layout stays empty.
 */
package kids.com.rhyme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.Urls;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeActivity extends YouTubeBaseActivity {

    String thumbUrl;
    String responseJson;
    /**
     * VIDEO_ID and youTubePlayer are static so that changeData can switch videos without a
     * reference to the activity. youTubePlayer holds whichever player initialized last, until its
     * screen is destroyed.
     */
    private static String VIDEO_ID;

    public static YouTubePlayer youTubePlayer;

    public static final String YOUTUBE_VALIDATION_REGEX =
            "^https?://([^/]+[.])?(youtu(be)?[.])[a-z]{2,3}/(embed/|watch[?]v=|[ev]/|watch[?]feature=player_embedded&v=|[?]feature=player_embedded&v=)?([a-zA-Z0-9_-]{11})($|/|&)";
    UniversalRecyclerView recyclerView;
    int position;

    /**
     * With no player yet, the id is only stored, and the next successful initialization loads it.
     */
    public static void changeData(String videoId, String name) {

        VIDEO_ID = videoId;
        if (youTubePlayer != null) {

            youTubePlayer.loadVideo(VIDEO_ID);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_youtube);
        ActivitySwitchHelper.setContext(this);
        // This check reads the helper context, which was set to this screen just above.
        if (!CheckNetwork.isInternetAvailable(ActivitySwitchHelper.context)) {
            ActivitySwitchHelper.showToast("Please Check your internet connection !");
        } else {
            Intent intent = getIntent();
            // This overwrites the static VIDEO_ID that changeData may have set earlier.
            VIDEO_ID = intent.getExtras().getString("videoId");
            thumbUrl = intent.getExtras().getString("thumb_url");
            responseJson = intent.getExtras().getString("responseJson", null);
            position = intent.getExtras().getInt("pos", 1);

            recyclerView = findViewById(R.id.relative_recyclerview);
            // The list is filled synchronously below, so its loader is hidden at once.
            ProgressBar progressBar = findViewById(R.id.universal_list_progress_loader);
            progressBar.setVisibility(View.GONE);
            ArrayList<JSONObject> readArray = new ArrayList<>();

            try {
                if (responseJson != null) {
                    JSONObject responseObj = new JSONObject(responseJson);
                    JSONArray jsonArray = responseObj.optJSONArray("items");
                    if (jsonArray != null) {
                        // Each item is read as snippet.resourceId.videoId plus snippet.title; a
                        // missing key gives an empty string from optString.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject newJson = new JSONObject();
                            String videoId = jsonArray.optJSONObject(i)
                                    .optJSONObject("snippet").optJSONObject("resourceId").optString("videoId");
                            String name = jsonArray.optJSONObject(i)
                                    .optJSONObject("snippet").optString("title");


                            newJson.put("videoId", videoId);
                            newJson.put("ty", "yy");
                            newJson.put("bottom", true);
                            newJson.put("name", name);

                            readArray.add(newJson);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // With no responseJson the list is filled with an empty array.
            recyclerView.fill(readArray);

          // The horizontal layout manager is set after fill, replacing whatever the view used
          // before.
          recyclerView.setLayoutManager(new LinearLayoutManager(ActivitySwitchHelper.context, LinearLayoutManager.HORIZONTAL, false));

            try {
                YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player);
                int height = Util.getScreenHeight();
                // The player takes the screen height divided by 1.3, so 1920 pixels gives (int)
                // 1476.9 = 1476.
                youTubePlayerView.getLayoutParams().height = (int) (height / 1.3);

                youTubePlayerView.initialize(Urls.API_KEY, giveCallBacks());
            } catch (Exception e) {
                // Any failure while sizing or initializing the player closes the screen.
                finish();
            }
        }
    }

    public YouTubePlayer.OnInitializedListener giveCallBacks() {
        return new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // YouTube player is ready go forward.
                youTubePlayer = player;

                // A restored player keeps its own video and position, so loading again would
                // restart it.
                if (!wasRestored) {

                    player.loadVideo(VIDEO_ID);

                }

            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
            }
        };
    }





    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released with this screen, so changeData must not reach it any more.
        youTubePlayer = null;

    }

}
