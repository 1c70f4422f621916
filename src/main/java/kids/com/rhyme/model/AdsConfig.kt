/*
 * Typed form of the ads JSON from Remote Config, with one AdItem per ad format.
 */
package kids.com.rhyme.model

import android.support.annotation.Keep

@Keep
data class AdsConfig(
    val adsEnabled: Boolean,
    val banner_ads: AdItem?,
    val interstitial_ads: AdItem?,
    val native_ads: AdItem?
) {
    @Keep
    data class AdItem(val enabled: Boolean, val id: String?)
}
