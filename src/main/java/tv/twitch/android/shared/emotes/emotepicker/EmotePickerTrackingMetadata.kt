/*
 * Holds the ids and source that EmotePickerTracker reads for its long-click event.
 */
package tv.twitch.android.shared.emotes.emotepicker

data class EmotePickerTrackingMetadata(
	val emoteId: String,
	val emoteSetId: String?,
	val emoteOwnerId: Int,
	val chatChannelId: Int?,
	val emotePickerSource: EmotePickerSource
)
