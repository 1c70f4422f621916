/*
 * Opens the stories list from the home row, then checks its entries, tapping one, and a
 * pull-to-refresh. The list holds every title from R.array.titles plus one ad row at position 1,
 * so the count is titles.length + 1. The refresh must rebuild that same layout.
 */
package kids.com.rhyme;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.lang.reflect.Field;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.activity.StoryActivity;
import kids.com.rhyme.fragments.StoryListFragment;
import kids.com.rhyme.holders.AdviewHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Read Stories Offline" lists the bundled stories with a native ad, opens one, refreshes. */
public class StoriesListTest extends AppTest {

    @Test
    public void storiesListOpensStoryAndRefreshes() throws Exception {
        MainRhymeActivity home = home();
        withText(home.findViewById(R.id.rhyme_rv), "Read Stories Offline").performClick();
        idle(300);
        StoryListFragment fragment = (StoryListFragment) shown(home);
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.video_list_view);
        Resources res = home.getResources();
        String[] titles = res.getStringArray(R.array.titles);
        // The extra item is the ad at adapter position 1, so 10 titles would give 11 items.
        assertEquals(titles.length + 1, list.getAdapter().getItemCount());
        withText(list, titles[0]);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof AdviewHolder);

        ((View) withText(list, titles[1]).getParent()).performClick();
        // The extras below come from the same index in both arrays, so titles and des must stay
        // aligned.
        idle(500);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(titles[1], intent.getStringExtra("name"));
        assertEquals(res.getStringArray(R.array.des)[1], intent.getStringExtra("des"));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipe_refresh_layout);
        // SwipeRefreshLayout keeps its listener in the private mListener field; reflection fetches
        // it so that onRefresh can be called as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is turned on first, so the assertion below shows the listener turned it off.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        idle(300);
        assertFalse(refresh.isRefreshing());
        assertEquals(titles.length + 1, list.getAdapter().getItemCount());
        withText(list, titles[0]);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof AdviewHolder);
    }
}
