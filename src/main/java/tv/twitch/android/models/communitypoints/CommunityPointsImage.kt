/*
 * Holds three image URLs that Gson reads from the url_1x, url_2x and url_4x JSON fields.
 */
package tv.twitch.android.models.communitypoints

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CommunityPointsImage(
    @SerializedName("url_1x") val url1x: String,
    @SerializedName("url_2x") val url2x: String,
    @SerializedName("url_4x") val url4x: String
)
