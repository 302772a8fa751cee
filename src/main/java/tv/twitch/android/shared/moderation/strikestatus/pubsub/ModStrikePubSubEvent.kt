/*
 * Models moderation pubsub payloads as a sealed hierarchy whose single subtype wraps a
 * UserModerationContainer read from the JSON "data" field. The companion holds action strings such
 * as "ban", "timeout" and "warn".
 */
package tv.twitch.android.shared.moderation.strikestatus.pubsub

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

sealed class ModStrikePubSubEvent {
    companion object {
        val BAN: String = "ban"
        val UNBAN: String = "unban"
        val TIMEOUT: String = "timeout"
        val UNTIMEOUT: String = "untimeout"
        val WARN: String = "warn"
        val ACKNOWLEDGE_WARNING: String = "acknowledge_warning"
        val CHANNEL_BANNED_ALIAS_RESTRICTION_UPDATE: String = "channel_banned_alias_restriction_update"
    }
    @Keep
    data class UserModerationAction(@SerializedName("data") val container: UserModerationContainer) : ModStrikePubSubEvent()
}
