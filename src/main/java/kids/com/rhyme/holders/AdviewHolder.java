package kids.com.rhyme.holders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import kids.com.naniteremorni.R;
import kids.com.rhyme.Utilities.ActivitySwitchHelper;
import kids.com.rhyme.Utilities.AdsHelper;
import kids.com.rhyme.Utilities.CommonUtils;
import kids.com.rhyme.firebaseConfig.RemoteConfig;
import kids.com.rhyme.model.AdsConfig;

import org.json.JSONObject;

/**
 * Recycler row that shows either an AdMob banner or a native ad, chosen by the JSON the adapter
 * passes to fill.
 */
public class AdviewHolder extends RecyclerView.ViewHolder {
    private View view;
    private AdView adview;
    private int adCat = 1;
    private String adId;
    private NativeAd nativeAd;
    private final String TAG = "fb";
    LayoutInflater inflater;
    RelativeLayout nativeLayout;

    public AdviewHolder(View itemView) {
        super(itemView);
        view = itemView;
        adview = view.findViewById(R.id.unit_adview);
        // The inflater comes from the shared helper context, not itemView's context, so inflated
        // ad layouts use that context's theme.
        inflater = (LayoutInflater) ActivitySwitchHelper.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Only "admob" companies are handled; any other company leaves the row empty. Defaults are
     * "admob" and "banner" when the keys are missing.
     */
    public void fill(final JSONObject object) {
        String company = object.optString("company", "admob");
        int cat = object.optInt("cat", 1);
        if (company.contains("admob")) {
            // A missing "type" gives "" here and falls to the banner branch.
            if (object.optString("type").contains("native")) {
                showNativeAd(cat);
            } else if (adview.getId() == R.id.unit_adview) {
                adId = ActivitySwitchHelper.context.getString(R.string.banner_ad);
                // On the first banner bind the view found in the constructor is replaced by a newly
                // opened banner, added on top of the row's existing children. A rebound holder
                // keeps that banner.
                adview = ActivitySwitchHelper.openAdviewAd(adId);
                ((RelativeLayout) view).addView(adview);
            }
        }
    }

    private void showNativeAd(int cat) {
        // Stored before loading because the load listener reads adCat later, asynchronously, to
        // choose the layout size.
        this.adCat = cat;
        String adUnitId = AdsHelper.getNativeAdId(ActivitySwitchHelper.context);
        // The id fetched here only gates the request; refreshAd takes its unit id from the string
        // resource or the remote config instead.
        if (CommonUtils.isNotNull(adUnitId)) {
            refreshAd(true, true);
        }
    }


    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // The video controller is read before the layout is filled so the media branch below can
        // depend on hasVideoContent.
        VideoController vc = nativeAppInstallAd.getVideoController();

        // Create a new VideoLifecycleCallbacks object and pass it to the VideoController. The
        // VideoController will call methods on this object when events occur in the video
        // lifecycle.
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Some assets are guaranteed to be in every NativeAppInstallAd.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        nativeLayout = adView.findViewById(R.id.relative_native);


        // Apps can check the VideoController's hasVideoContent property to determine if
        // the NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            // The aspect ratio is read but not used.
            vc.getAspectRatio();
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            // An empty image list leaves the image view without a drawable rather than failing on
            // get(0).
            if(images.size() > 0){
                mainImageView.setImageDrawable(images.get(0).getDrawable());
            }
        }

        // INVISIBLE rather than GONE keeps the row's layout height the same whether or not a price
        // is present.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }

        // Must come after all asset views are registered, so the SDK binds clicks and impressions
        // to them.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    private void populateContentAdView(NativeContentAd nativeContentAd,
                                       NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        // Some assets are guaranteed to be in every NativeContentAd.
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Content ads may have no images; the image view is then left unfilled.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Some aren't guaranteed, however, and should be checked.
        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // The logo is optional. It is hidden with INVISIBLE so the layout keeps its shape, and set
        // VISIBLE again because inflated views may be reused.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Creates a request for a new native ad based on the boolean parameters and calls the
     * corresponding "populate" method when one is successfully returned.
     *
     * @param requestAppInstallAds indicates whether app install ads should be requested
     * @param requestContentAds    indicates whether content ads should be requested
     */
    private void refreshAd(boolean requestAppInstallAds, boolean requestContentAds) {

        // With neither ad type requested there is nothing to build, so no request is made.
        if (!requestAppInstallAds && !requestContentAds) {
            return;
        }
        String nativeKey = ActivitySwitchHelper.context.getString(R.string.native_key);
        AdsConfig adsConfig = RemoteConfig.getAdsConfig(ActivitySwitchHelper.context);
        // The remote config id overrides the bundled key only when both the native_ads block and
        // its id exist.
        if (adsConfig.getNative_ads() != null && adsConfig.getNative_ads().getId() != null) {
            nativeKey = adsConfig.getNative_ads().getId();
        }
        AdLoader.Builder builder = new AdLoader.Builder(ActivitySwitchHelper.context, nativeKey);

        if (requestAppInstallAds) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                    // Runs on load, possibly after the row has been rebound; the placeholder is
                    // looked up each time from the current itemView.
                    FrameLayout frameLayout =
                            itemView.findViewById(R.id.fl_adplaceholder);
                    NativeAppInstallAdView adView;
                    // cat 1 selects the small layout, 2 the very small one; any other value, such
                    // as 0 or 3, uses the full-size layout.
                    if (adCat == 1) {
                        adView = (NativeAppInstallAdView) inflater
                                .inflate(R.layout.native_layout_installed_small, null);
                    } else if (adCat == 2) {
                        adView = (NativeAppInstallAdView) inflater
                                .inflate(R.layout.native_layout_installed_very_small, null);
                    } else {
                        adView = (NativeAppInstallAdView) inflater
                                .inflate(R.layout.native_layout_installed, null);
                    }
                    populateAppInstallAdView(ad, adView);
                    // Clears any earlier ad so that repeated loads into the same row replace it
                    // instead of stacking.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }

        if (requestContentAds) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd ad) {
                    FrameLayout frameLayout =
                            itemView.findViewById(R.id.fl_adplaceholder);
                    NativeContentAdView adView = (NativeContentAdView) inflater
                            .inflate(R.layout.native_layout_content, null);
                    populateContentAdView(ad, adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
        }

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {

            // Failures are ignored; the placeholder keeps whatever it showed before.
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }
}
