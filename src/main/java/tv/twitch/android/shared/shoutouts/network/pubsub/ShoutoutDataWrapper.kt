/*
 * Holds the shoutout payload that Gson parses from pubsub JSON, mapping the service's field names
 * onto Kotlin properties. @Keep keeps the class intact under code shrinking so that
 * reflection-based parsing still finds its members.
 */
package tv.twitch.android.shared.shoutouts.network.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these non-null fields by reflection, so a missing JSON key can still leave one null
 * at runtime.
 */
@Keep
data class ShoutoutDataWrapper(
    @SerializedName("broadcasterUserID")
    val broadcasterUserId: String,
    @SerializedName("sourceLogin")
    val loginSource: String,
    @SerializedName("sourceUserID")
    val userIdSource: String,
    @SerializedName("targetLogin")
    val targetLogin: String,
    @SerializedName("targetUserID")
    val targetUserId: String,
    @SerializedName("targetUserProfileImageURL")
    val targetProfileImageUrl: String,
    @SerializedName("shoutoutID")
    val shoutoutId: String,
    @SerializedName("targetUserDisplayName")
    val targetUserDisplayName: String,
    @SerializedName("targetUserPrimaryColorHex")
    val targetUserPrimaryColorHex: String,
    @SerializedName("targetUserCTAInfo")
    val targetUserCTAInfo: String
) {
    // The image URL carries a "%s" size placeholder
    val resizedProfileImageUrl: String
        get() = targetProfileImageUrl.replace("%s", "300x300")
}
