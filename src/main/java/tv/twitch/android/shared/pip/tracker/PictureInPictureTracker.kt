/*
 * Reports a picture-in-picture impression to analytics, tagging it with the player implementation
 * picked by the player selection experiment and the current playback session id.
 */
package tv.twitch.android.shared.pip.tracker

import javax.inject.Inject
import tv.twitch.android.provider.experiments.helpers.PlayerSelectionExperiment
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.shared.playback.session.id.manager.PlaybackSessionIdManager

class PictureInPictureTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val playbackSessionIdManager: PlaybackSessionIdManager,
    private val playerSelectionExperiment: PlayerSelectionExperiment
) {

    fun trackPipImpression() {
        analyticsTracker.trackEvent(
            PICTURE_IN_PICTURE_IMPRESSION,
            mapOf(
                "backend" to playerSelectionExperiment.getPlayerImplementation().toString(),
                EventProperty.PLAY_SESSION_ID.toString() to playbackSessionIdManager.getPlaybackSessionId()
            )
        )
    }

    private companion object {
        private const val PICTURE_IN_PICTURE_IMPRESSION = "picture_in_picture_impression"
    }
}
