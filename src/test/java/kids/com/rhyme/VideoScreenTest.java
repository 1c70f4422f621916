/*
 * Covers the video screen in three ways. A home video row must start YoutubeActivity with its
 * video id, and a row in that screen's list must switch the stub player's video without starting
 * another activity. A static changeData call after the screen is destroyed must not throw.
 * Offline, the screen must show only a toast, with no video loaded.
 */
package kids.com.rhyme;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.activity.YoutubeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A home video row opens the video screen, whose row of further videos switches the video. */
public class VideoScreenTest extends AppTest {

    @Test
    public void videoRowPlaysAndFurtherRowSwitchesInPlace() throws Exception {
        MainRhymeActivity home = home();
        ((View) withText(home.findViewById(R.id.rhyme_rv), "Twinkle Twinkle Little Star").getParent()).performClick();
        idle(500);
        // The intent started by the row click carries the video id checked next, and the same
        // intent then starts the screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("vidTwinkle1", intent.getStringExtra("videoId"));

        YoutubeActivity activity = start(YoutubeActivity.class, intent);
        View player = activity.findViewById(R.id.youtube_player);
        // The stub player writes "Playing <id>" into its own text view, which is what texts reads
        // here.
        assertEquals(Arrays.asList("Playing vidTwinkle1"), texts(player));
        View list = activity.findViewById(R.id.relative_recyclerview);
        // This row is looked up only to check that it is listed; the result is not used.
        withText(list, "Baa Baa Black Sheep");
        ((View) withText(list, "Humpty Dumpty").getParent()).performClick();
        idle(500);
        assertEquals(Arrays.asList("Playing vidHumpty01"), texts(player));
        // With the same player showing the new id and no activity started, the switch happened in
        // place.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closedScreenLeavesNoPlayerToSwitch() {
        // The screen goes through its whole lifecycle to destroyed before changeData is called.
        // The stub player throws IllegalStateException on loadVideo once its activity is
        // destroyed, so this passes only if changeData does not reach that player.
        Robolectric.buildActivity(YoutubeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                YoutubeActivity.class).putExtra("videoId", "vidTwinkle1")).setup().pause().stop().destroy();
        YoutubeActivity.changeData("vidHumpty01", "Humpty Dumpty");
    }

    @Test
    public void offlineShowsToastAndNoPlayer() {
        // Goes offline before the screen is started, so the offline state holds from its creation.
        offline();
        YoutubeActivity activity = start(YoutubeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                YoutubeActivity.class).putExtra("videoId", "vidTwinkle1"));
        assertEquals("Please Check your internet connection !", ShadowToast.getTextOfLatestToast());
        // An empty list means the player shows no "Playing" text, so no video was loaded.
        assertTrue(texts(activity.findViewById(R.id.youtube_player)).isEmpty());
    }
}
