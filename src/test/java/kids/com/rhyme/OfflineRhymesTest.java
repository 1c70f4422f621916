/*
 * Follows the offline tile from the home list into VideoViewActivity and checks clip order, the
 * side list, rotation and back. The first test takes the intent the tile started and starts the
 * activity with it. It then fires the video's completion listener to step through the raw clips.
 * The second test starts the activity directly at position 1 while offline and expects landscape.
 */
package kids.com.rhyme;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.MainRhymeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offline tile opens VideoViewActivity, whose clips play in turn. */
public class OfflineRhymesTest extends AppTest {

    @Test
    public void offlineTileOpensClipsThatPlayInTurn() throws Exception {
        MainRhymeActivity home = home();
        // The header exists only once the list is bound, so the test waits for it before clicking
        // its parent row.
        waitFor(() -> home.findViewById(R.id.header) != null);
        ((View) home.findViewById(R.id.header).getParent()).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        // The tile sends position 0, which maps to clip R.raw.a below.
        assertEquals(0, intent.getIntExtra("pos", -1));

        VideoViewActivity activity = start(VideoViewActivity.class, intent);
        VideoView video = (VideoView) activity.findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(video);
        assertTrue(shadow.getVideoURIString().endsWith("/" + R.raw.a));
        // From position 0 the clips go a, twinkle, a, so after twinkle the sequence returns to the
        // first clip.
        int[] next = {R.raw.twinkle, R.raw.a};
        for (int raw : next) {
            // The video is paused before each completion, so the shadow's previous state is PAUSE
            // when the next clip is loaded.
            video.pause();
            shadow.getOnCompletionListener().onCompletion(null);
            assertTrue(shadow.getVideoURIString().endsWith("/" + raw));
            assertEquals(ShadowVideoView.PAUSE, shadow.getPrevVideoState());
        }

        View list = activity.findViewById(R.id.start_rv);
        withText(list, "Humpty Dumpty");
        assertEquals(4, ((RecyclerView) list).getAdapter().getItemCount());
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
        assertFalse(refresh.isRefreshing());

        Configuration land = new Configuration(activity.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Calling onConfigurationChanged directly simulates a rotation without recreating the
        // activity; in landscape the refresh layout is hidden.
        activity.onConfigurationChanged(land);
        assertEquals(View.GONE, refresh.getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineStartForcesLandscape() {
        offline();
        VideoViewActivity activity = start(VideoViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class).putExtra("pos", 1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoURIString()
                .endsWith("/" + R.raw.twinkle));
    }
}
