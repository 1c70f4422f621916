/*
 * Holds the bundled fallback values for the two Remote Config keys, both as key/value pairs and as
 * the map handed to setDefaults.
 */
package kids.com.rhyme.firebaseConfig

import android.support.annotation.Keep
import kotlin.jvm.JvmField

@Keep
class RemoteConfigDefaults {

    companion object {
        /**
         * JvmField exposes this pair to Java as a plain static field; its JSON keys match the
         * AdsConfig property names.
         */
        @JvmField
        val ADS_MODULE_CONFIG = HashMapPair(RemoteConfig.ADS_MODULE_CONFIG, "{\"adsEnabled\":true,\"interstitial_ads\":{\"enabled\":true,\"id\":\"ca-app-pub-0000000000000000/0000000000\"},\"native_ads\":{\"enabled\":true,\"id\":\"ca-app-pub-0000000000000000/0000000000\"},\"banner_ads\":{\"enabled\":\"true\",\"id\":\"ca-app-pub-0000000000000000/0000000000\"}}")
        /**
         * The default URL JSON has no custom key, so a UrlsConfig parsed from it has custom false.
         */
        val URL_MODULE_CONFIG = HashMapPair(RemoteConfig.URLS_CONFIG, "{\"front_page_top\":\"https://config.example/trackapps/master/new_front_page\",\"front_page_bottom\":\"https://config.example/trackapps/master/new_main_bottom\",\"video_view_inside\":\"https://config.example/trackapps/master/video_inside_new\",\"story_view_inside\":\"https://config.example/trackapps/master/new_inside_story\",\"front_page_top_with_video\":\"https://config.example/trackapps/master/video_inside_new\",\"main_cat_link\":\"https://config.example/trackapps/master/parenting.json\",\"tips_json\":\"https://config.example/trackapps/master/tips/tipsparents.json\"}")

        /**
         * Built from the two pairs above, so its keys are the same constants that RemoteConfig
         * passes to getString.
         */
        @JvmField
        val defaultMap = hashMapOf(ADS_MODULE_CONFIG.pair(), URL_MODULE_CONFIG.pair())
    }

}
