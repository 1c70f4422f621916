/*
 * Starts StoryActivity with name and des extras and checks that both are shown. It then clicks a
 * row of the activity's story feed and starts the intent that click produced. The new activity's
 * title and text must match the clicked story. The row text sits in a child view, so its parent is
 * clicked as the row.
 */
package kids.com.rhyme;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.StoryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The story screen shows its story and the story feed, whose rows open further stories. */
public class StoryScreenTest extends AppTest {

    @Test
    public void storyShowsTextAndFeedRowOpensNextStory() throws Exception {
        StoryActivity activity = start(StoryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StoryActivity.class).putExtra("name", "Kite").putExtra("des", "It flew.").putExtra("pos", 0));
        assertEquals("Kite", ((TextView) activity.findViewById(R.id.story_title)).getText().toString());
        assertEquals("It flew.", ((TextView) activity.findViewById(R.id.des_textView)).getText().toString());

        View list = activity.findViewById(R.id.relative_recyclerview);
        withText(list, "The Thirsty Crow");
        ((View) withText(list, "The Lion and the Mouse").getParent()).performClick();
        // Idling lets the click's handler start the next activity before the intent is read.
        idle(500);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed into a fresh StoryActivity, so its extras alone must
        // carry the next story.
        StoryActivity next = start(StoryActivity.class, intent);
        assertEquals("The Lion and the Mouse", ((TextView) next.findViewById(R.id.story_title)).getText().toString());
        assertTrue(((TextView) next.findViewById(R.id.des_textView)).getText().toString().startsWith("A lion spared"));
    }
}
