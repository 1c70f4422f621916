/*
 * Drives the home screen's "Tips for Parents" entry twice. Online, the test waits for the tips
 * pager to get an adapter, then checks the page count, the first texts and that the wait layout is
 * hidden. After going back and going offline, the same entry must give only a toast and a pager
 * with no adapter.
 */
package kids.com.rhyme;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.fragments.BabyFactsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The "Tips for Parents" button shows the tips feed as pages; offline only a toast. */
public class TipsTest extends AppTest {

    @Test
    public void tipsButtonShowsFeedPagesAndOfflineToast() throws Exception {
        MainRhymeActivity home = home();
        View tips = withText(home.findViewById(R.id.rhyme_rv), "Tips for Parents");
        tips.performClick();
        idle(300);
        View page = ((BabyFactsFragment) shown(home)).getView();
        ViewPager pager = (ViewPager) page.findViewById(R.id.vertical_view_pager);
        // Waits on the adapter itself, because when it is set is not tied to the fixed idle just
        // before.
        waitFor(() -> pager.getAdapter() != null);
        idle(300);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("1 \n \n Read aloud to your child every day, even for five minutes.",
                "Swipe up for more", "2 \n \n Sing rhymes together: rhythm helps children learn words."), texts(pager));
        assertEquals(View.GONE, page.findViewById(R.id.wait_layout).getVisibility());

        // Back returns to the home list, so the same tips view can be clicked a second time.
        home.onBackPressed();
        idle(300);
        offline();
        tips.performClick();
        idle(300);
        // The page is read again rather than reusing the first view, which belongs to the fragment
        // shown before going back.
        page = ((BabyFactsFragment) shown(home)).getView();
        assertEquals("Internet is not available,", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.wait_layout).getVisibility());
        assertNull(((ViewPager) page.findViewById(R.id.vertical_view_pager)).getAdapter());
    }
}
