/*
 * Lazily creates one shared Firebase Remote Config client and turns two of its JSON string
 * parameters into typed model objects. getInstance builds the client on first call, initialising
 * the Firebase app from resources if needed. It then installs the bundled defaults and starts an
 * asynchronous fetch that activates the fetched values when it succeeds. getAdsConfig and
 * getUrlsConfig both go through getInstance, read their key, fall back to the bundled JSON when
 * CommonUtils.isNull flags the value, and parse the result with Gson. Because the fetch runs in
 * the background, reads made right after the first call see the defaults or values activated
 * earlier.
 */
package kids.com.rhyme.firebaseConfig

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import kids.com.rhyme.Utilities.ActivitySwitchHelper
import kids.com.rhyme.Utilities.CommonUtils
import kids.com.rhyme.model.AdsConfig
import kids.com.rhyme.model.UrlsConfig

class RemoteConfig {

    companion object {
        @SuppressLint("StaticFieldLeak")
        var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
        val URLS_CONFIG = "url_module"
        val ADS_MODULE_CONFIG = "ads_config"
        /**
         * Cache lifetime in seconds passed to fetch; 600 means a fetched config is reused for ten
         * minutes before the server is asked again.
         */
        private val CACHE_EXPIRATION: Long = 600


        @JvmStatic
        fun getInstance(context: Context): FirebaseRemoteConfig {
            if (mFirebaseRemoteConfig == null) {

                // FirebaseRemoteConfig.getInstance throws IllegalStateException when no default
                // FirebaseApp exists, so the catch initialises one from the app's resource values
                // and retries.
                try {
                    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                } catch (e: IllegalStateException) {
                    FirebaseApp.initializeApp(context, FirebaseOptions.fromResource(context)!!)
                    mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                }

                val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build()

                mFirebaseRemoteConfig?.setConfigSettings(configSettings)
                // Defaults go in before any read, so getString returns the bundled JSON until a
                // fetch has been activated.
                mFirebaseRemoteConfig?.setDefaults(RemoteConfigDefaults.defaultMap)
                // Developer mode skips the fetch cache
                var cacheExpiration = CACHE_EXPIRATION
                if (mFirebaseRemoteConfig?.info?.configSettings?.isDeveloperModeEnabled == true) {
                    cacheExpiration = 0
                }
                // Both listeners run after a successful fetch, so activate is reached from each of
                // them in that case.
                mFirebaseRemoteConfig?.fetch(cacheExpiration)
                    ?.addOnSuccessListener {
                        mFirebaseRemoteConfig?.activate()
                    }
                    ?.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            Log.i("Config sync successful", "")
                            mFirebaseRemoteConfig?.activate()
                            ActivitySwitchHelper.trackEvent("Config", "Success")
                        } else {
                            print("Config sync failed")
                            ActivitySwitchHelper.trackEvent("Config", "Failed")
                        }
                    }
            }

            // Non-null at this point: the block above either assigned the client or threw out of
            // this method.
            return mFirebaseRemoteConfig!!
        }

        @JvmStatic
        fun getAdsConfig(context: Context): AdsConfig {
            var remoteConfig = getInstance(context).getString(ADS_MODULE_CONFIG)
            // When the remote value is flagged null, the bundled ads JSON is parsed instead, which
            // gives adsEnabled true.
            if (CommonUtils.isNull(remoteConfig)) {
                remoteConfig = RemoteConfigDefaults.ADS_MODULE_CONFIG.value().toString()
            }
            // Gson maps JSON keys onto the data class property names by reflection, so keys must
            // match exactly; keys missing from the JSON leave null or false even in properties
            // Kotlin declares non-null.
            return Gson().fromJson(remoteConfig, AdsConfig::class.java)
        }

        @JvmStatic
        fun getUrlsConfig(context: Context): UrlsConfig {
            var remoteConfig = getInstance(context).getString(URLS_CONFIG)
            if (CommonUtils.isNull(remoteConfig)) {
                remoteConfig = RemoteConfigDefaults.URL_MODULE_CONFIG.value().toString()
            }
            return Gson().fromJson(remoteConfig, UrlsConfig::class.java)
        }
    }
}
