/*
 * Models the tokens of an activity feed pubsub message as a sealed hierarchy that Gson fills from
 * JSON. Each token subclass pairs a `token` value of its own kind (text, Int, Double, emote or
 * user) with a `has_emphasis` flag. The runtime factory in ActivityFeedTypeAdapterFactories picks
 * the subclass from the `type` string. UserInfo and EmoteInfo are the nested payloads that tokens
 * carry, not tokens themselves.
 */
package tv.twitch.android.shared.activityfeed.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class ActivityFeedPubSubToken {

    /**
     * Declared on the base so every subtype shares one `type` key; being lateinit, reading it
     * before it is set throws UninitializedPropertyAccessException.
     */
    @SerializedName("type")
    lateinit var type: String

    @Keep
    data class TextToken(
        @SerializedName("token")
        val token: String,
        @SerializedName("has_emphasis")
        val hasEmphasis: Boolean
    ) : ActivityFeedPubSubToken()

    /**
     * Gson reads the token as an Int, so a fractional JSON number such as 2.5 fails to parse.
     */
    @Keep
    data class IntegerToken(
        @SerializedName("token")
        val token: Int,
        @SerializedName("has_emphasis")
        val hasEmphasis: Boolean
    ) : ActivityFeedPubSubToken()

    /**
     * Holds a Double, so fractional values such as 12.5 are kept as sent.
     */
    @Keep
    data class PercentToken(
        @SerializedName("token")
        val token: Double,
        @SerializedName("has_emphasis")
        val hasEmphasis: Boolean
    ) : ActivityFeedPubSubToken()

    @Keep
    data class EmoteToken(
        @SerializedName("token")
        val token: EmoteInfo,
        @SerializedName("has_emphasis")
        val hasEmphasis: Boolean
    ) : ActivityFeedPubSubToken()

    @Keep
    data class UserToken(
        @SerializedName("token")
        val token: UserInfo,
        @SerializedName("has_emphasis")
        val hasEmphasis: Boolean
    ) : ActivityFeedPubSubToken()

    /**
     * Not a token subtype but the object nested inside UserToken, so it has no `type`
     * discriminator.
     */
    @Keep
    data class UserInfo(
        @SerializedName("id")
        val id: String,
        @SerializedName("display_name")
        val displayName: String
    )

    @Keep
    data class EmoteInfo(
        @SerializedName("id")
        val id: String
    )
}
