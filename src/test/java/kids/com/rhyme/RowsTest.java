/*
 * Exercises the 24 rows the loaded home list shows, by adapter position, and what tapping views
 * inside each one does. openHome waits until the adapter holds 24 items. holder() scrolls a
 * RecyclerView and waits for the holder to be bound, and row() returns its itemView. tap() clicks,
 * idles and returns the next started intent. inApp() reads the URL loaded into the latest dialog's
 * WebView. Positions are fixed indexes into the feed, so reordering the feed changes which row
 * each test hits.
 */
package kids.com.rhyme;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.activity.MainRhymeActivity;
import kids.com.rhyme.activity.StoryActivity;
import kids.com.rhyme.activity.YoutubeActivity;
import kids.com.rhyme.fragments.BabyFactsFragment;
import kids.com.rhyme.fragments.StoryListFragment;
import kids.com.rhyme.holders.*;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's rows, their holders and what a tap on each does. */
public class RowsTest extends AppTest {

    /**
     * Set afresh by openHome before each test.
     */
    MainRhymeActivity activity;
    /**
     * The home list, cast so extra rows can be appended through addToListEnd.
     */
    UniversalRecyclerView list;

    @Before
    public void openHome() throws Exception {
        activity = home();
        list = (UniversalRecyclerView) activity.findViewById(R.id.rhyme_rv);
        // 24 is the row count of the loaded feed; tests index rows 0 to 23 only after this wait.
        waitFor(() -> list.getAdapter().getItemCount() == 24);
    }

    /**
     * Scrolling puts pos at the top so that it gets bound. findViewHolderForAdapterPosition
     * returns null for unbound positions, hence the wait. The cast requires a LinearLayoutManager.
     */
    static RecyclerView.ViewHolder holder(RecyclerView rv, int pos) throws Exception {
        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(pos, 0);
        waitFor(() -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos);
    }

    View row(int pos) throws Exception {
        return holder(list, pos).itemView;
    }

    /**
     * The idle lets click handlers run before the intent is read. The method returns null when
     * nothing was started, which several tests assert for dialog or fragment outcomes.
     */
    Intent tap(View view) {
        view.performClick();
        idle(600);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Expects the latest dialog's content view to hold a WebView as its first child, and returns
     * the last URL that WebView loaded.
     */
    static String inApp() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return shadowOf((WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowTypesPickTheirHoldersAndUnknownIsLeftOut() throws Exception {
        // Row 18 has two children, while banner row 15 has a third, the AdView.
        assertEquals(2, ((ViewGroup) row(18)).getChildCount());
        ViewGroup banner = (ViewGroup) row(15);
        assertEquals(3, banner.getChildCount());
        assertTrue(banner.getChildAt(2) instanceof com.google.android.gms.ads.AdView);
        ((AdviewHolder) holder(list, 15)).fill(new JSONObject("{ty:ad,company:admob,type:banner}"));
        assertEquals(3, banner.getChildCount());
        Class<?>[] types = {PromoViewHolder.class, RecyclerViewHolder.class, ProductViewHolder.class,
                AppViewHolder.class, AdviewHolder.class, ArticleUnitVH.class, ButtonViewHolder.class};
        // at[] and types[] pair by index: row 3 is a PromoViewHolder and row 19 a
        // ButtonViewHolder, for example.
        int[] at = {3, 9, 10, 13, 15, 16, 19};
        for (int i = 0; i < at.length; i++) {
            assertEquals(types[i], holder(list, at[i]).getClass());
        }
        // Row 0 holds its own list, where position 0 is the offline tile and position 2 a video
        // card.
        RecyclerView top = (RecyclerView) row(0).findViewById(R.id.unit_rv);
        assertEquals(OfflineVideoViewHolder.class, holder(top, 0).getClass());
        assertEquals(VideoViewHolder.class, holder(top, 2).getClass());
        assertEquals(CategoryViewHolder.class, holder((RecyclerView) row(2).findViewById(R.id.unit_rv), 0).getClass());
        // A row of unknown type zz is appended; the count staying at 24 shows it is left out.
        ArrayList<JSONObject> rows = new ArrayList<>();
        rows.add(new JSONObject("{ty:zz}"));
        list.addToListEnd(rows);
        assertEquals(24, list.getAdapter().getItemCount());

        RecyclerView nested = (RecyclerView) row(9).findViewById(R.id.unit_rv);
        // Row 9's nested list loads its own feed and must end with four items.
        waitFor(() -> nested.getAdapter().getItemCount() == 4);
    }

    @Test
    public void reboundHoldersShowOnlyTheirNewItem() throws Exception {
        ProductViewHolder product = (ProductViewHolder) holder(list, 10);
        // A product without a new flag or company hides is_new and empties company, so nothing
        // from the earlier bind lingers.
        product.fill(new JSONObject("{ty:product,name:Plain,price:5}"), 10);
        assertEquals(View.GONE, product.itemView.findViewById(R.id.is_new).getVisibility());
        assertEquals("", text(product.itemView, R.id.company));

        PromoViewHolder promo = (PromoViewHolder) holder(list, 3);
        // A promo with visible:false starts nothing when tapped while its app is absent. Once the
        // app is installed, the same data hides the row, and a later shareapp promo shows it
        // again.
        promo.fill(new JSONObject("{ty:promo,tag:store,visible:false,app_id:'example.kids.none'}"), 3);
        assertEquals(null, tap(promo.itemView.findViewById(R.id.promo_image)));
        install("example.kids.none");
        promo.fill(new JSONObject("{ty:promo,tag:store,visible:false,app_id:'example.kids.none'}"), 3);
        assertEquals(View.GONE, promo.itemView.getVisibility());
        promo.fill(new JSONObject("{ty:promo,tag:shareapp}"), 3);
        assertEquals(View.VISIBLE, promo.itemView.getVisibility());

        ArticleUnitVH article = (ArticleUnitVH) holder(list, 16);
        article.fill(new JSONObject("{t:Plain,url:'https://config.example/a',subData:[{}]}"), 16);
        article.fill(new JSONObject("{t:Go,url:'https://config.example/a',subData:[{}],butConf:{dname:Go}}"), 16);
        // After an article with butConf is bound over a plain one, share_on_fb has zero width.
        assertEquals(0, article.itemView.findViewById(R.id.share_on_fb).getLayoutParams().width);

        RecyclerViewHolder section = (RecyclerViewHolder) holder(list, 9);
        RecyclerView nested = (RecyclerView) section.itemView.findViewById(R.id.unit_rv);
        // Each pass binds the section with a load URL, then rebinds it with tag one and no load.
        // For both tags, the nested list must then hold MainRhymeActivity.VIDEO_COUNT items.
        for (String tag : new String[]{"first", "nested"}) {
            section.fill(new JSONObject("{ty:rv,type:h,tag:" + tag + ",load:'https://config.example/trackapps/master/video_inside_new'}"), 9);
            section.fill(new JSONObject("{ty:rv,type:h,tag:one}"), 9);
            // This two-second wall-clock wait gives any load started by the first bind time to
            // finish before the count is read.
            long settled = System.currentTimeMillis() + 2000;
            waitFor(() -> System.currentTimeMillis() > settled);
            assertEquals(MainRhymeActivity.VIDEO_COUNT, nested.getAdapter().getItemCount());
        }
    }

    @Test
    public void cardsAndTilesOpenTheirScreens() throws Exception {
        RecyclerView top = (RecyclerView) row(0).findViewById(R.id.unit_rv);
        // Tile 1 of row 0 opens VideoViewActivity at pos 1, and tile 2's video_layout opens
        // YoutubeActivity with its video id.
        Intent intent = tap(holder(top, 1).itemView);
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("pos", -1));
        intent = tap(holder(top, 2).itemView.findViewById(R.id.video_layout));
        assertEquals(YoutubeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("vidTwinkle1", intent.getStringExtra("videoId"));

        // Promo row 5 shows a fragment instead of starting an activity, and that fragment's
        // cf_list fills with three stories.
        assertEquals(null, tap(row(5).findViewById(R.id.promo_image)));
        RecyclerView stories = (RecyclerView) shown(activity).getView().findViewById(R.id.cf_list);
        waitFor(() -> stories.getAdapter().getItemCount() == 3);
        intent = tap(holder(stories, 0).itemView.findViewById(R.id.video_layout));
        assertEquals(StoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("The Thirsty Crow", intent.getStringExtra("name"));
    }

    @Test
    public void buttonAndPromoTagsOpenTheirTargets() throws Exception {
        // Button row 19 shows a fragment listing "Parenting Articles" rather than starting
        // anything.
        tap(row(19).findViewById(R.id.unit_button));
        assertTrue(texts(shown(activity).getView()).contains("Parenting Articles"));
        // Button row 20 and promo row 6 both compose a mail to the same address.
        for (int pos : new int[]{20, 6}) {
            Intent mail = tap(row(pos).findViewById(pos == 6 ? R.id.promo_image : R.id.unit_button));
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:hello@config.example", mail.getDataString());
        }
        // Rows 21 and 7 both open a share chooser.
        assertEquals(Intent.ACTION_CHOOSER, tap(row(21).findViewById(R.id.unit_button)).getAction());
        assertEquals(Intent.ACTION_CHOOSER, tap(row(7).findViewById(R.id.promo_image)).getAction());
        tap(row(22).findViewById(R.id.unit_button));
        assertTrue(shown(activity) instanceof StoryListFragment);
        tap(row(23).findViewById(R.id.unit_button));
        assertTrue(shown(activity) instanceof BabyFactsFragment);
        // Back leaves BabyFactsFragment, so the next check shows that promo row 8 opens it on its
        // own.
        activity.onBackPressed();
        tap(row(8).findViewById(R.id.promo_image));
        assertTrue(shown(activity) instanceof BabyFactsFragment);
        // Promo row 4 loads its link in the dialog WebView, so no activity starts.
        assertEquals(null, tap(row(4).findViewById(R.id.promo_image)));
        assertEquals("https://config.example/shop/blocks", inApp());
    }

    @Test
    public void storeAndAppRowsLaunchInstalledAppElseGoToStore() throws Exception {
        // With the app absent, promo row 3 opens the market page and shows a toast.
        Intent intent = tap(row(3).findViewById(R.id.promo_image));
        assertEquals("market://details?id=example.kids.puzzles", intent.getDataString());
        assertEquals("Try Kids Puzzles", ShadowToast.getTextOfLatestToast());
        // App row 13 asks in a dialog instead, and confirming opens the store's web page.
        assertEquals(null, tap(row(13)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Do you want to download this App ?"));
        intent = tap(dialog.findViewById(R.id.next_button));
        assertEquals("https://play.google.com/store/apps/details?id=example.kids.puzzles", intent.getDataString());
        // Row 14 loads its page in the dialog WebView.
        assertEquals(null, tap(row(14)));
        assertEquals("https://config.example/apps/drawing", inApp());

        // The package is installed and given a MAIN/LAUNCHER activity; after that, both rows start
        // that component instead of the store.
        install("example.kids.puzzles");
        ComponentName main = new ComponentName("example.kids.puzzles", "example.kids.puzzles.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
        assertEquals(main, tap(row(3).findViewById(R.id.promo_image)).getComponent());
        assertEquals(main, tap(row(13)).getComponent());
    }

    @Test
    public void productRowsShowPricesAndOpenLinks() throws Exception {
        View book = row(10);
        // Prices carry a " ₹: " prefix, and the old price has an extra space, so 450 shows as " ₹:
        // 450".
        assertEquals(" ₹: 299", text(book, R.id.product_price));
        assertEquals(" ₹:  450", text(book, R.id.old_price));
        assertEquals(View.VISIBLE, book.findViewById(R.id.old_price).getVisibility());
        // The company badge's text and background color follow the vendor: Amazon here, Flipkart
        // below.
        assertEquals("Amazon", text(book, R.id.company));
        assertEquals(activity.getResources().getColor(R.color.amazon_color),
                ((ColorDrawable) book.findViewById(R.id.company).getBackground()).getColor());
        assertEquals("https://config.example/shop/book", tap(book.findViewById(R.id.product_image)).getDataString());
        View crayons = row(11);
        // Row 11 has no old price, so that field is hidden.
        assertEquals(View.GONE, crayons.findViewById(R.id.old_price).getVisibility());
        assertEquals("Flipkart", text(crayons, R.id.company));
        assertEquals(activity.getResources().getColor(R.color.flipkart_color),
                ((ColorDrawable) crayons.findViewById(R.id.company).getBackground()).getColor());
        // The crayons link loads in the dialog WebView rather than starting an activity.
        assertEquals(null, tap(crayons.findViewById(R.id.product_image)));
        assertEquals("https://config.example/shop/crayons", inApp());
    }

    @Test
    public void articleRowsOpenInTabOrDialogAndShare() throws Exception {
        View article = row(16);
        // With no browser resolving the URL, the article loads in the dialog WebView.
        assertEquals(null, tap(article));
        assertEquals("https://config.example/articles/bedtime", inApp());
        // Sharing to WhatsApp while it is absent starts nothing and shows the not-installed toast.
        assertEquals(null, tap(article.findViewById(R.id.share_video)));
        assertEquals(activity.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        // The Facebook share goes to the sharer URL, with the article URL encoded as u.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode("https://config.example/articles/bedtime"),
                tap(article.findViewById(R.id.share_on_fb)).getDataString());
        // Row 17's share_video opens its video URL directly.
        assertEquals("https://config.example/videos/snacks", tap(row(17).findViewById(R.id.share_video)).getDataString());

        // Registering a browser that resolves the article URL turns the same tap into a custom tab
        // intent, recognized by its session extra.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "example.browser";
        browser.activityInfo.name = "example.browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://config.example/articles/bedtime")), browser);
        Intent tab = tap(row(16));
        assertEquals("https://config.example/articles/bedtime", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }
}
