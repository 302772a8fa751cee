/*
 * Pairs an action with optional follow-modal options, using the JSON keys action and options.
 */
package tv.twitch.android.models.extensions

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FollowModalRequestModel(@SerializedName("action") val action: String, @SerializedName("options") val options: FollowModalOptions?)
