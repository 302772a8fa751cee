/*
 * Sends analytics events when the picture-in-picture player opens, closes or is re-entered. Each
 * public method passes a fixed event type to one shared builder, so all three events have the same
 * property layout. The builder first fills in the default video properties with the PIP player
 * type, then adds the event type, the width percentage and the popout player size. It sends the
 * result under a single event name.
 */
package tv.twitch.android.feature.pictureinpicture

import javax.inject.Inject
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.analytics.PlayerSize
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.player.trackers.PlayerTrackingUtil

class PictureInPictureTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker,
												  private val playerTrackingUtil: PlayerTrackingUtil) {

	fun trackPipPlayerOpen(channel: String?, creativeId: String?, loggingOnlyProperties: VodModel?, percentWidth: Float, contentMode: ContentMode) {
		pipPlayerEvent("open", channel, creativeId, loggingOnlyProperties, percentWidth, contentMode)
	}

	fun trackPipPlayerClose(channel: String?, creativeId: String?, loggingOnlyProperties: VodModel?, percentWidth: Float, contentMode: ContentMode) {
		pipPlayerEvent("close", channel, creativeId, loggingOnlyProperties, percentWidth, contentMode)
	}

	fun trackPipPlayerReenter(channel: String?, creativeId: String?, loggingOnlyProperties: VodModel?, percentWidth: Float, contentMode: ContentMode) {
		pipPlayerEvent("re-enter", channel, creativeId, loggingOnlyProperties, percentWidth, contentMode)
	}

	private fun pipPlayerEvent(eventType: String, channel: String?, creativeId: String?, loggingOnlyProperties: VodModel?, percentWidth: Float, mode: ContentMode) {
		val props = HashMap<String, Any?>()
		// Defaults go in first, so the keys set below overwrite any default with the same name.
		playerTrackingUtil.addDefaultVideoEvents(props, creativeId, channel, loggingOnlyProperties, VideoRequestPlayerType.PIP, mode, null, null)
		props["event_type"] = eventType
		// Stored as a Double rather than a Float.
		props["percent_width"] = percentWidth.toDouble()
		// Size is always reported as Popout, whatever percentWidth is.
		PlayerSize.Popout.addToProperties(props)
		analyticsTracker.trackEvent("pip-player-event", props)
	}

}
