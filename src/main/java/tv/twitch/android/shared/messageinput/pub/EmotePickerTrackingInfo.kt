/*
 * Carries emote picker tracking data: each variant overrides the open location and passes it to
 * the base, and Chat also adds channel info and subscriber status.
 */
package tv.twitch.android.shared.messageinput.pub

import tv.twitch.android.models.channel.ChannelInfo

sealed class EmotePickerTrackingInfo(open val location: EmotePickerLocation) {
    data class DefaultProperties(override val location: EmotePickerLocation) : EmotePickerTrackingInfo(location = location)
    data class Chat(
        override val location: EmotePickerLocation,
        val channel: ChannelInfo,
        val isSubscriber: Boolean
    ) : EmotePickerTrackingInfo(location = location)
}
