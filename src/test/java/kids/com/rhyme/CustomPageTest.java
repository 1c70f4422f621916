/*
 * Opens CustomFragment pages from the launched home screen and checks what they show. page taps a
 * view, lets the resulting transaction run and returns the shown CustomFragment's view. waitText
 * polls until a text appears, because feeds load on background threads. The tests cover a feed
 * category with a language toggle and back navigation, a playlist category laid out as a
 * two-column grid, and a button row whose url carries its own title.
 */
package kids.com.rhyme;

import android.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.fragments.CustomFragment;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The custom page opened from a category tile or a custom button row. */
public class CustomPageTest extends AppTest {

    /**
     * The 600 ms idle lets the click's posted work and fragment transaction run before shown looks
     * up the fragment.
     */
    static View page(MainRhymeActivity activity, View tap) throws Exception {
        tap.performClick();
        idle(600);
        Fragment f = shown(activity);
        assertTrue(f instanceof CustomFragment);
        return f.getView();
    }

    static void waitText(View view, String text) throws Exception {
        waitFor(() -> texts(view).contains(text));
    }

    @Test
    public void categoryOpensFeedWithLanguageSwitchAndBackPops() throws Exception {
        MainRhymeActivity activity = home();
        // Clicks the parent of the "Parenting" label, the tile holding it; withText matches text
        // ignoring case.
        View page = page(activity, (View) withText(activity.findViewById(R.id.rhyme_rv), "Parenting").getParent());
        // Opening a category also speaks its name, and the TextToSpeech shadow records the last
        // spoken text.
        assertEquals("Parenting", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
        waitText(page, "When Do Babies Start Talking?");
        assertTrue(texts(page).contains("Parenting Articles"));
        TextView language = (TextView) page.findViewById(R.id.goparento_switch);
        assertEquals(View.VISIBLE, language.getVisibility());
        // After the toggle, the switch must read English and an article from the other language's
        // feed must appear.
        language.performClick();
        assertEquals("English", language.getText().toString());
        waitText(page, "Play Ideas for Rainy Days");

        SwipeRefreshLayout spinner = (SwipeRefreshLayout) page.findViewById(R.id.swipe_refresh_layout);
        // Waits for the refresh spinner to stop, so the check after the detach and attach shows
        // that these do not start it again.
        waitFor(() -> !spinner.isRefreshing());
        Fragment shownPage = shown(activity);
        // Detaching and then attaching rebuilds the fragment's view while the fragment stays on
        // the back stack.
        activity.getFragmentManager().beginTransaction().detach(shownPage).commitNow();
        activity.getFragmentManager().beginTransaction().attach(shownPage).commitNow();
        assertFalse(spinner.isRefreshing());

        // Back on the page pops its entry, so no fragment is left over the content and the back
        // stack is empty.
        page.findViewById(R.id.back_button).performClick();
        assertEquals(null, shown(activity));
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void playlistCategoryShowsTwoColumnGrid() throws Exception {
        MainRhymeActivity activity = home();
        View page = page(activity, (View) withText(activity.findViewById(R.id.rhyme_rv), "Rhymes").getParent());
        waitText(page, "The Wheels on the Bus");
        assertTrue(texts(page).containsAll(Arrays.asList("Rhymes", "Twinkle Twinkle Little Star", "Humpty Dumpty")));
        // Playlist pages hide the language switch.
        assertEquals(View.GONE, page.findViewById(R.id.goparento_switch).getVisibility());
        GridLayoutManager grid = (GridLayoutManager) ((UniversalRecyclerView) page.findViewById(R.id.cf_list)).getLayoutManager();
        assertEquals(2, grid.getSpanCount());
    }

    @Test
    public void buttonRowTitleFromUrlWinsOverArgs() throws Exception {
        MainRhymeActivity activity = home();
        withText(activity.findViewById(R.id.rhyme_rv), "Learning Videos");
        ArrayList<JSONObject> rows = new ArrayList<>();
        // The row's name, Args, is the title given as arguments; the title query parameter in its
        // url is what the page must show instead.
        rows.add(new JSONObject("{ty:button,tag:custom,text:Go,name:Args,url:'https://config.example/"
                + "trackapps/master/video_inside_new?title=Learning%20Videos'}"));
        ((UniversalRecyclerView) activity.findViewById(R.id.rhyme_rv)).fill(rows);
        View page = page(activity, withText(activity.findViewById(R.id.rhyme_rv), "Go"));
        waitText(page, "Animal Sounds for Kids");
        assertTrue(texts(page).contains("Learning Videos"));
        assertEquals(View.GONE, page.findViewById(R.id.goparento_switch).getVisibility());
    }
}
