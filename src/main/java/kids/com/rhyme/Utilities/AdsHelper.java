package kids.com.rhyme.Utilities;

import android.content.Context;

import kids.com.rhyme.firebaseConfig.RemoteConfig;
import kids.com.rhyme.model.AdsConfig;

/**
 * Ad unit ids from the remote ads config; null when ads or that kind of ad are disabled.
 */
public class AdsHelper {

    public static String getInterstitialAd(Context context) {
        AdsConfig config = RemoteConfig.getAdsConfig(context);
        return unitId(config, config.getInterstitial_ads());
    }

    public static String getNativeAdId(Context context) {
        AdsConfig config = RemoteConfig.getAdsConfig(context);
        return unitId(config, config.getNative_ads());
    }

    private static String unitId(AdsConfig config, AdsConfig.AdItem item) {
        return config.getAdsEnabled() && item != null && item.getEnabled() ? item.getId() : null;
    }
}
