/*
 * Builds and sends the emote_picker_long_interact analytics event from the picker tracking
 * metadata, adding the signed-in user's id as read at call time.
 */
package tv.twitch.android.shared.emotes.emotepicker

import javax.inject.Inject

import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AnalyticsTracker

class EmotePickerTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val accountManager: TwitchAccountManager
) {
    fun trackLongClickEvent(emotePickerTrackingMetadata: EmotePickerTrackingMetadata) {
        val eventProperties = hashMapOf<String, Any?>().apply {
            this["channel_id"] = emotePickerTrackingMetadata.chatChannelId
            this["user_id"] = accountManager.getUserId().toString()
            // Context is current_channel only when the chat channel id equals the emote owner id;
            // a null chat channel id never equals the Int owner id, so it gives
            // other_subbed_channel.
            this["context"] = if (emotePickerTrackingMetadata.chatChannelId == emotePickerTrackingMetadata.emoteOwnerId) {
                "current_channel"
            } else "other_subbed_channel"
            this["emote_id"] = emotePickerTrackingMetadata.emoteId
            // A null set id leaves the key out of the event instead of sending a null value.
            if (emotePickerTrackingMetadata.emoteSetId != null) this["emoticon_set_id"] = emotePickerTrackingMetadata.emoteSetId
            this["generated_by"] = emotePickerTrackingMetadata.emotePickerSource.sourceString
        }

        analyticsTracker.trackEvent("emote_picker_long_interact", eventProperties)
    }

    companion object
}
