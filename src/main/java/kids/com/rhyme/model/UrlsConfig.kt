/*
 * Typed form of the URL-module JSON from Remote Config; each property name matches the JSON key
 * Gson reads.
 */
package kids.com.rhyme.model

import android.support.annotation.Keep

@Keep
data class UrlsConfig(
    val custom: Boolean,
    val front_page_bottom: String?,
    val front_page_top: String?,
    val story_view_inside: String?,
    val front_page_top_with_video: String?,
    val main_cat_link: String?,
    val tips_json: String?,
    val video_view_inside: String?
)
