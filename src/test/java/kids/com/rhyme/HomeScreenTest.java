/*
 * Checks the home list's rendered sections, and how the no_connection view replaces the list when
 * there is no active network. The offline test keeps the NetworkInfo returned by offline() and
 * sets it back as the active network. It then expects a tap on the message to hide it and fill the
 * list.
 */
package kids.com.rhyme;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.MainRhymeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's three sections and the bottom rows, and the offline path. */
public class HomeScreenTest extends AppTest {

    @Test
    public void homeShowsSectionsThenBottomRows() throws Exception {
        MainRhymeActivity activity = home();
        View list = activity.findViewById(R.id.rhyme_rv);
        withText(list, "Read Stories Offline");
        withText(list, "Twinkle Twinkle Little Star");
        withText(list, "Rhymes");
        // Online, the no-connection text stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.no_connection).getVisibility());
    }

    @Test
    public void offlineShowsNoConnectionAndTapRetries() throws Exception {
        NetworkInfo online = offline();
        MainRhymeActivity activity = home();
        View text = activity.findViewById(R.id.no_connection);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rhyme_rv).getVisibility());

        // The retry click comes only after the saved network is restored, so the assertions below
        // check the online outcome of the tap.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(online);
        text.performClick();
        assertEquals(View.GONE, text.getVisibility());
        withText(activity.findViewById(R.id.rhyme_rv), "Rhymes");
    }
}
