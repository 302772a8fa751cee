/*
 * Gson serializes its three optional strings under the keys game, theme and playbackMode; each
 * defaults to null.
 */
package tv.twitch.android.shared.extensions

import com.google.gson.annotations.SerializedName

data class ExtensionStaticContext(
    @SerializedName("game") private val game: String? = null,
    @SerializedName("theme") private val theme: String? = null,
    @SerializedName("playbackMode") private val playbackMode: String? = null
)
