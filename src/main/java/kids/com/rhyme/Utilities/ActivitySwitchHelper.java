/*
 * Routes the app's screen changes, fragment pages, shares, store links and ad loads through one
 * static Context. Every method here reads that field at call time, so each call acts on whichever
 * context was stored last. Fragment methods cast it to Activity. openVideoActivity checks whether
 * it is a YoutubeActivity, and if so swaps the video in place instead of starting a new screen. Ad
 * unit ids come from AdsHelper, and events go to the shared Tracker from AnalyticsApplication.
 */
package kids.com.rhyme.Utilities;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;

import kids.com.naniteremorni.R;
import kids.com.rhyme.AnalyticsApplication;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.activity.StoryActivity;
import kids.com.rhyme.activity.YoutubeActivity;
import kids.com.rhyme.fragments.BabyFactsFragment;
import kids.com.rhyme.fragments.CustomFragment;
import kids.com.rhyme.fragments.StoryListFragment;

/**
 * Holds the current activity (each activity sets itself on create and resume) and opens screens,
 * fragments, outside apps and ads from it.
 */
public class ActivitySwitchHelper {

    /**
     * Status passed to BasicCallBack on success; BaseCustomAsyncClass and UniversalRecyclerView
     * compare against it, and a failure carries a different value.
     */
    public static final int STATUS_SUCCESS = 0;
    /**
     * Public as well as set through setContext, so any code can replace it; every method below
     * uses the value it holds when called.
     */
    public static Context context;

    public static void setContext(Context context) {
        ActivitySwitchHelper.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth() {
        return Util.getScreenWidth();
    }

    public static boolean isAppInstalled(String packageName) {
        return Util.isAppInstalled(packageName, context);
    }

    /**
     * Sends one event hit through the lazily created tracker; AnalyticsApplication.onCreate must
     * already have run.
     */
    public static void trackEvent(String category, String action) {
        AnalyticsApplication.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory(category).setAction(action).build());
    }

    /**
     * Starts the video screen, or switches the playing video when it is already the current
     * activity.
     */
    public static void openVideoActivity(String id, String name, String resource, int position) {
        // When the player is already showing, only id and name are passed on; resource and
        // position are not used in that case.
        if (context instanceof YoutubeActivity) {
            YoutubeActivity.changeData(id, name);
        } else {
            Util.openVideoActivity(context, id, name, resource, position);
        }
    }

    /**
     * The position travels under key pos and the playlist JSON under responseJson, the same keys
     * Util.openVideoActivity puts on the video intent.
     */
    public static void openStoryActivity(String id, String name, String des, int position, String resource) {
        Intent intent = new Intent(context, StoryActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("des", des);
        intent.putExtra("pos", position);
        intent.putExtra("responseJson", resource);
        context.startActivity(intent);
    }

    public static void openCustomFragment(String url, String title) {
        openCustomFragment(url, title, true);
    }

    /**
     * Shows CustomFragment for a feed url (isUrl true) or a playlist id to search (isUrl false).
     */
    public static void openCustomFragment(String value, String title, boolean isUrl) {
        Bundle args = new Bundle();
        // The key tells CustomFragment how to read value. For example, openCustomFragment(feedUrl,
        // title) stores feedUrl under url, while isUrl false stores a playlist id under search.
        args.putString(isUrl ? "url" : "search", value);
        args.putString("title", title);
        CustomFragment fragment = new CustomFragment();
        fragment.setArguments(args);
        addFragment(fragment);
    }

    public static void openStoryFragment() {
        addFragment(new StoryListFragment());
    }

    public static void openBabyFactsFragment() {
        addFragment(new BabyFactsFragment());
    }

    /** Adds the fragment over the current activity's content, on the back stack. */
    private static void addFragment(Fragment fragment) {
        ((Activity) context).getFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    /**
     * Lets the system pick the handler; rateApp and promoApp pass market: links here.
     */
    public static void openInBrowser(String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Shows the page in a full-screen dialog titled title. */
    public static void openInAppBrowser(String url, String title, boolean ad) {
        // JavaScript is on, and a plain WebViewClient makes link clicks load inside this WebView
        // rather than being handed to a browser.
        WebView webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        dialog.setContentView(webView);
        dialog.show();
        // Stretches the dialog window to the full screen once the dialog has been shown with its
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public static void openInAppBrowser(String url, String title, boolean ad, int flag) {
        openInAppBrowser(url, title, ad);
    }

    public static void rateApp() {
        openInBrowser("market://details?id=" + context.getPackageName());
    }

    /** Opens appId's store page, showing message when it is not empty. */
    public static void promoApp(String appId, String message) {
        // isNotNull is false for both null and the empty string, so neither one shows a toast.
        if (CommonUtils.isNotNull(message)) {
            showToast(message);
        }
        openInBrowser("market://details?id=" + appId);
    }

    public static void shareApp() {
        Util.shareApp(context);
    }

    public static void onWhatsAppShare(String text) {
        // The package is checked first, so a missing app gives a toast instead of an intent that
        // no activity handles.
        if (isAppInstalled("com.whatsapp")) {
            sendText("com.whatsapp", text);
        } else {
            showToast(context.getString(R.string.whatsapp_not_installed));
        }
    }

    /** Shares through the Facebook app when installed, else through the web sharer page. */
    public static void shareLinkOnFacebook(String text, String url) {
        if (isAppInstalled("com.facebook.katana")) {
            sendText("com.facebook.katana", text);
        } else {
            // Uri.encode escapes url so it stays one value of the u parameter; text is not passed
            // on this path.
            openInBrowser("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(url));
        }
    }

    /**
     * setPackage sends the share straight to that app with no chooser; both callers check that it
     * is installed first.
     */
    private static void sendText(String packageName, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(intent);
    }

    public static void openMailIntent(String mail) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail)));
    }

    /** Mails the app's own contact address. */
    public static void openMailIntent() {
        openMailIntent("contact@example.com");
    }

    /** Starts loading an interstitial for AdsHelper's unit id and returns it. */
    public static InterstitialAd loadInterstitial() {
        // Loading only starts here; the returned ad can be shown once it has loaded.
        InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AdsHelper.getInterstitialAd(context));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        return interstitialAd;
    }

    /** Loads an interstitial and shows it once loaded; nothing when interstitials are off. */
    public static void openGoogleInterstitial() {
        // A null or empty unit id means ads or interstitials are off in the remote config, so no
        // request is made.
        if (CommonUtils.isNull(AdsHelper.getInterstitialAd(context))) return;
        final InterstitialAd interstitialAd = loadInterstitial();
        // The listener shows the ad as soon as loading ends, so the user sees it without any
        // further call.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
    }

    /**
     * Loads into an AdView that already sits in a layout, unlike the overload below, which creates
     * one.
     */
    public static void openAdviewAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** A new banner for the unit id, loading. */
    public static AdView openAdviewAd(String id) {
        // Banner size is fixed; the returned view shows nothing until the caller adds it to a
        // layout.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(id);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
