/*
 * Launches the home activity with notification-style tag, message and title extras and checks
 * which intent it starts, if any. launch() passes the extras to home() and returns the first
 * intent the activity started, or null when it started none. Tests install packages partway
 * through, so the same tag is checked once without its target app and once with it.
 */
package kids.com.rhyme;

import android.content.Intent;

import org.junit.Test;

import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.activity.YoutubeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A notification's tag, message and title extras open their screen at launch. */
public class NotificationLaunchTest extends AppTest {

    /**
     * This is the expected watch-page URL for message vidTwinkle1 when the YouTube app is absent.
     */
    private static final String WATCH = "https://www.youtube.com/watch?v=vidTwinkle1";

    /**
     * The title is always "Rhymes", which the in-app video case expects back as its name extra.
     */
    private static Intent launch(String tag, String message) {
        return shadowOf(home("tag", tag, "message", message, "title", "Rhymes")).getNextStartedActivity();
    }

    @Test
    public void videoOpensWatchPageOrYoutubeApp() {
        assertEquals(WATCH, launch("video", "vidTwinkle1").getDataString());
        // Once the YouTube package is installed, the same tag yields the vnd.youtube scheme
        // instead of the web page.
        install("com.google.android.youtube");
        assertEquals("vnd.youtube:vidTwinkle1", launch("video", "vidTwinkle1").getDataString());
    }

    @Test
    public void videoInAppAndRateNeedTheirApps() {
        assertEquals(WATCH, launch("videoinapp", "vidTwinkle1").getDataString());
        // Without the store app, "rate" starts MainRhymeActivity; after the store is installed,
        // the same tag gives the market URL checked below.
        assertEquals(MainRhymeActivity.class.getName(), launch("rate", null).getComponent().getClassName());
        install("com.google.android.youtube");
        install("com.android.vending");
        Intent video = launch("videoinapp", "vidTwinkle1");
        assertEquals(YoutubeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("vidTwinkle1", video.getStringExtra("videoId"));
        assertEquals("Rhymes", video.getStringExtra("name"));
        assertEquals("market://details?id=kids.com.naniteremorni", launch("rate", null).getDataString());
    }

    @Test
    public void exactTagsThenInstagramPromoWeb() {
        // Tags match as a whole: "instagram promo" starts nothing, while "instagram promo web"
        // targets the Instagram package.
        assertNull(launch("instagram promo", "rhymes"));
        install("com.instagram.android");
        install("com.android.vending");
        Intent instagram = launch("instagram promo web", "rhymes");
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("http://instagram.com/_u/rhymes", instagram.getDataString());
        assertEquals("market://details?id=example.kids.puzzles",
                launch("promo web", "example.kids.puzzles").getDataString());
        String url = "https://config.example/shop/book";
        assertEquals(Intent.ACTION_VIEW, launch("web", url).getAction());
        assertEquals(url, launch("rate web", url).getDataString());
        // Matching is case-sensitive, so "Video" starts nothing.
        assertNull(launch("Video", "vidTwinkle1"));
    }
}
