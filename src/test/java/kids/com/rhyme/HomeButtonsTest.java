/*
 * Drives the home activity's buttons and back key under Robolectric and checks what each one
 * starts or shows. The first test clicks rate, share and ad in turn. After each click it takes the
 * next queued intent from the activity's shadow, so the assertions rely on each click starting its
 * intents in this order. The second test opens one fragment from the list and backs out of it.
 * Only then does back raise the exit dialog, whose cancel keeps the activity and whose confirm
 * finishes it.
 */
package kids.com.rhyme;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.MainRhymeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's rate, share and ad buttons and the exit dialog on back. */
public class HomeButtonsTest extends AppTest {

    @Test
    public void rateShareAndAdButtons() throws Exception {
        MainRhymeActivity activity = home();
        ShadowActivity shadow = shadowOf(activity);
        // Both the market link and the share text must carry this store path; for a package p it
        // reads "details?id=p".
        String store = "details?id=" + activity.getPackageName();
        activity.findViewById(R.id.rate_us).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://" + store, rate.getDataString());

        activity.findViewById(R.id.share_app).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the share text is checked on
        // that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));

        activity.findViewById(R.id.show_ad).performClick();
        // The ad click is expected to start no activity and leave no dialog tracked by the shadow,
        // even after idling.
        idle(300);
        assertNull(shadow.getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backPopsFragmentThenAsksBeforeLeaving() throws Exception {
        MainRhymeActivity activity = home();
        withText(activity.findViewById(R.id.rhyme_rv), "Read Stories Offline").performClick();
        // Fragment transactions are queued, so pending ones are executed before the back stack
        // count is read.
        activity.getFragmentManager().executePendingTransactions();
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        activity.getFragmentManager().executePendingTransactions();
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        // While there is a fragment to pop, back must not raise the exit dialog.
        assertNull(ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.back_dialog),
                ((TextView) dialog.findViewById(R.id.textView_title)).getText().toString());
        // Cancel must dismiss the dialog and leave the activity running; the next back press
        // raises a new dialog, read again through getLatestDialog.
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        // next_button is the confirming choice: it dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.next_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
