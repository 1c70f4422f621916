/*
 * Home screen that lists rhyme sections from remote-config URLs, reacts to push-notification
 * extras, and offers rate, share and ad buttons plus an exit dialog. onCreate points
 * ActivitySwitchHelper at this screen, starts the ad and other SDKs, wires the buttons, then calls
 * refreshOnConnection. That call either shows a no-connection message or fills the
 * UniversalRecyclerView with three section descriptors. Rows fetched in the background from the
 * bottom URL are appended later. Back press pops the framework fragment back stack if it has
 * entries. Otherwise it opens a dialog whose confirm button performs the real back action.
 */
package kids.com.rhyme.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.novoda.simplechromecustomtabs.SimpleChromeCustomTabs;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

import kids.com.naniteremorni.R;
import kids.com.rhyme.New.CheckNetwork;
import kids.com.rhyme.New.Util;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.AdsHelper;
import kids.com.rhyme.Utilities.BaseCustomAsyncClass;
import kids.com.rhyme.Utilities.BasicCallBack;
import kids.com.rhyme.Utilities.CommonUtils;
import kids.com.rhyme.Utilities.Constants;
import kids.com.rhyme.firebaseConfig.RemoteConfig;
import kids.com.rhyme.universalRecycler.UniversalRecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainRhymeActivity extends AppCompatActivity implements View.OnClickListener {

    UniversalRecyclerView rhymeRecyclerView;
    public static int VIDEO_COUNT = 2;
    TextView noConnectionText;
    RelativeLayout rootLayout;
    ImageView rateUsButton;
    ImageView shareAppButton;
    ImageView showAdButton;
    ImageView unlockLiveButton;

    /**
     * Stays null unless AdsHelper returns an ad for the current helper context; every use checks
     * for null first.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rhymes);
        // Must precede the ad calls below, which read ActivitySwitchHelper.context.
        ActivitySwitchHelper.setContext(this);

        // Mobile Ads is initialized with the app id before any ad is loaded.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        if (CommonUtils.isNotNull(AdsHelper.getInterstitialAd(ActivitySwitchHelper.context))) {
            interstitialAd = ActivitySwitchHelper.loadInterstitial();

        }

        FacebookSdk.sdkInitialize(this);
        rateUsButton = findViewById(R.id.rate_us);
        shareAppButton = findViewById(R.id.share_app);
        showAdButton = findViewById(R.id.show_ad);
        unlockLiveButton = findViewById(R.id.unlock_live);
        noConnectionText = findViewById(R.id.no_connection);
        rhymeRecyclerView = findViewById(R.id.rhyme_rv);
        rootLayout = findViewById(R.id.rl_view);

        rateUsButton.setOnClickListener(this);
        shareAppButton.setOnClickListener(this);
        showAdButton.setOnClickListener(this);
        unlockLiveButton.setOnClickListener(this);

        // The list is loaded before notification handling, so the home list is already filled if
        // the notification opens another screen. Offline, the no-connection text is shown instead.
        refreshOnConnection();
        // Notification handling runs only when the launch intent carries a "tag" extra.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("tag", null) != null) {
            handleNotification();
        }
        // Custom tabs are set up once here; onResume connects this screen and onPause disconnects
        // it.
        SimpleChromeCustomTabs.initialize(this);

        // Monitor launch times and interval from installation
        AppRate.with(this)
                .setInstallDays(2)
                .setLaunchTimes(3)
                .setRemindInterval(3)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() { // callback listener.
                    // Button choices in the rate dialog are ignored; AppRate keeps its own state.
                    @Override
                    public void onClickButton(int which) {

                    }
                })
                .monitor();

        // Show a dialog if meets conditions
        if (ActivitySwitchHelper.isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID)) {
            // The rate prompt needs the Play Store app and appears only after AppRate's conditions
            // are met: 2 days since install, 3 launches, and a 3-day wait after "later".
            AppRate.showRateDialogIfMeetsConditions(this);
        }
        // show is called right after the load request in onCreate.
        if (interstitialAd != null) {
            interstitialAd.show();
        }


    }

    /**
     * Exact matches are tested first ("video", "videoinapp", "rate"), then substring matches in
     * order. A tag "instagram_web" therefore takes the Instagram branch and never reaches the
     * browser branch.
     */
    public void handleNotification() {

        if (getIntent() != null && getIntent().getExtras() != null) {
            String tag = getIntent().getExtras().getString("tag", null);
            String doc = getIntent().getExtras().getString("message", null);
            String name = getIntent().getExtras().getString("title", null);
            if (tag != null) {
                if (tag.equals("video")) {
                    if (doc != null) {
                        Util.watchYoutubeVideo(doc, this);
                    }
                } else if (tag.equals("videoinapp")) {
                    // The in-app player needs the YouTube app; without it the video opens through
                    // watchYoutubeVideo.
                    if (Util.isAppInstalled("com.google.android.youtube", this)) {
                        // A missing title falls back to the fixed heading below.
                        if (name != null)
                            Util.openVideoActivity(this, doc, name);
                        else
                            Util.openVideoActivity(this, doc, "Latest Best Videos");
                    } else {
                        Util.watchYoutubeVideo(doc, this);
                    }
                } else if (tag.equals("rate")) {
                    // Rating needs the Play Store; without it the notification just starts another
                    // instance of this screen.
                    if (Util.isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID, this)) {
                        ActivitySwitchHelper.rateApp();

                    } else {
                        Intent intent = new Intent(this, MainRhymeActivity.class);
                        startActivity(intent);
                    }

                } else if (tag.contains("instagram")) {
                    if (Util.isAppInstalled("com.instagram.android", this)) {
                        if (doc != null) {
                            Util.openInstagram(doc, this);
                        }

                    }
                } else if (tag.contains("promo")) {
                    if (Util.isAppInstalled(Constants.GOOGLE_PLAY_STORE_ID, this)) {
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                        if (doc != null) {
                            goToMarket.setData(Uri.parse("market://details?id=" + doc));
                        } else {
                            goToMarket.setData(Uri.parse("market://details?id=" + getPackageName()));
                        }
                        startActivity(goToMarket);

                    } else {
                        Intent intent = new Intent(this, MainRhymeActivity.class);
                        startActivity(intent);
                    }
                } else if (tag.contains("web")) {
                    ActivitySwitchHelper.openInBrowser(doc);
                }
            }
        }

    }

    /**
     * Called at start and from the no-connection text. When online, it reloads the list and hides
     * the message. When offline, it hides the list and makes the message clickable for another try.
     */
    void refreshOnConnection() {
        if (!CheckNetwork.isInternetAvailable(this)) {
            rhymeRecyclerView.setVisibility(View.GONE);
            noConnectionText.setVisibility(View.VISIBLE);
            noConnectionText.setOnClickListener(this);
        } else {
            loadRhymeList();
            noConnectionText.setVisibility(View.GONE);
        }
    }


    /**
     * Builds three section descriptors, each with "ty" "rv" and a "load" URL from remote config,
     * and adds them in the order top, first, second.
     */
    void loadRhymeList() {
        ArrayList<JSONObject> objectArrayList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectMiddle = new JSONObject();
        JSONObject jsonObjectTop = new JSONObject();

        try {
            jsonObjectTop.put("ty", "rv");
            jsonObjectTop.put("type", "h");
            jsonObjectTop.put("tag", "one");
            jsonObjectTop.put("load", RemoteConfig.getUrlsConfig(this).getFront_page_top_with_video());

            jsonObject.put("ty", "rv");
            jsonObject.put("type", "v");
            jsonObject.put("tag", "first");
            jsonObject.put("load", RemoteConfig.getUrlsConfig(this).getFront_page_top());

            jsonObjectMiddle.put("ty", "rv");
            jsonObjectMiddle.put("type", "g");
            jsonObjectMiddle.put("tag", "second");
            jsonObjectMiddle.put("load", RemoteConfig.getUrlsConfig(this).getMain_cat_link());

            objectArrayList.add(jsonObjectTop);
            objectArrayList.add(jsonObject);
            objectArrayList.add(jsonObjectMiddle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rhymeRecyclerView.fill(objectArrayList);
        rhymeRecyclerView.setVisibility(View.VISIBLE);
        // The bottom rows arrive asynchronously and are appended after these three sections
        // through addToListEnd.
        loadDataOnBottom(RemoteConfig.getUrlsConfig(this).getFront_page_bottom(), rhymeRecyclerView);
    }

    /**
     * The fetch runs on the thread pool executor, so it can overlap other AsyncTasks instead of
     * queuing on the serial default.
     */
    private void loadDataOnBottom(String url, final UniversalRecyclerView recyclerView) {
        BasicCallBack onFetchFinishedCallBack = new BasicCallBack() {
            @Override
            public void callBack(int status, Object response) {
                // Only STATUS_SUCCESS counts. The response must then be a JSONObject whose
                // "data" array supplies one row per element. A missing "data" throws JSONException
                // and nothing is added.
                if (status == ActivitySwitchHelper.STATUS_SUCCESS) {
                    ArrayList<JSONObject> readArray = new ArrayList<>();
                    JSONObject object = (JSONObject) response;
                    try {
                        JSONArray dataArray = object.getJSONArray("data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject itemObj = dataArray.getJSONObject(i);
                            readArray.add(itemObj);
                        }
                        // Rows are appended once, as a batch after the loop, so a bad element
                        // throws before anything is added.
                        recyclerView.addToListEnd(readArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        BaseCustomAsyncClass listFetcher = new BaseCustomAsyncClass(onFetchFinishedCallBack, url);
        // The three null params are passed through to BaseCustomAsyncClass unchanged.
        listFetcher.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{null, null, null});
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hidden after creation; getSupportActionBar is null when the theme has no action bar,
        // hence the check.
        hide();
    }

    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens such as StoryActivity and YoutubeActivity point the helper at themselves.
        // Returning here must reset it, or helper calls would use a finished screen.
        ActivitySwitchHelper.setContext(this);
        SimpleChromeCustomTabs.getInstance().connectTo(this);
    }

    @Override
    public void onClick(View view) {
        // Only these four ids are handled; a click from any other view does nothing.
        if (view.getId() == R.id.rate_us) {
            ActivitySwitchHelper.rateApp();
        } else if (view.getId() == R.id.share_app) {
            ActivitySwitchHelper.shareApp();
        } else if (view.getId() == R.id.no_connection) {
            refreshOnConnection();
        } else if (view.getId() == R.id.show_ad) {
            ActivitySwitchHelper.openGoogleInterstitial();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The Calligraphy wrapper lets the fonts apply to views inflated in this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // This checks the framework fragment manager, not the support one.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();

        } else {
            onBackCallDialog();
        }
    }

    @Override
    protected void onPause() {
        SimpleChromeCustomTabs.getInstance().disconnectFrom(this);
        super.onPause();
    }

    public void onBackCallDialog() {
        // isExit is false here, so the dialog shows the banner ad and the back_dialog title.
        openExitDialogBox(rootLayout, false);
    }

    public void openExitDialogBox(ViewGroup viewGroup, boolean isExit) {


        // Inflation and the dialog use the helper context, which onCreate and onResume set to this
        // screen.
        LayoutInflater inflater = LayoutInflater.from(ActivitySwitchHelper.getContext());
        // attachToRoot is false, so viewGroup only supplies layout parameters and the view is not
        // added to the root layout.
        final LinearLayout dialogView = (LinearLayout) inflater.inflate(R.layout.custom_dialog, viewGroup, false);
        final Dialog dialog = new Dialog(ActivitySwitchHelper.getContext());

        dialog.setContentView(dialogView);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            // The window's current attributes are copied first so that only width and height
            // change.
            layoutParams.copyFrom(window.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        dialog.show();


        TextView textView_title = dialogView.findViewById(R.id.textView_title);
        // The back_dialog text is the default title; the isExit branch replaces it.
        textView_title.setText(getString(R.string.back_dialog));
        TextView textView_next = dialogView.findViewById(R.id.next_button);
        TextView textView_cancel = dialogView.findViewById(R.id.cancel_button);

        if (isExit) {
            dialogView.findViewById(R.id.unit_adview).setVisibility(View.GONE);
            textView_title.setText("Do you want to exit the app ?");
        } else {
            AdView adView = dialogView.findViewById(R.id.unit_adview);
            ActivitySwitchHelper.openAdviewAd(adView);
        }
        textView_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Calls AppCompatActivity's back handling directly; calling onBackPressed here
                // would reach this class's override and open the dialog again.
                MainRhymeActivity.super.onBackPressed();

            }
        });
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancel shows the interstitial only when one exists and has finished loading.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }
}
