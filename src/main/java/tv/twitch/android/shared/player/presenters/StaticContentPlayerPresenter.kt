/*
 * Configures the seekable presenter for content that does not change once loaded. The player
 * tracker is created from the injected VideoRequestPlayerType, and the player configuration is
 * built for ContentFormat.MP4 with the flag true. The presenter sets skipAudioFocusOnUnMute and
 * gives onRecoverableError an empty body. Everything else, including the position timer, looping
 * and lifecycle handling, comes unchanged from SeekablePlayerPresenter.
 */
package tv.twitch.android.shared.player.presenters

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.PlayerPoolExperiment
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.player.audiofocus.AudioFocusPresenter
import tv.twitch.android.shared.player.availability.PlayerAvailabilityTracker
import tv.twitch.android.shared.player.factory.PlayerFactory
import tv.twitch.android.shared.player.models.ContentFormat
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.shared.player.trackers.PlayerPresenterTracker
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider

/**
 * This player is used by content that does not need to be changed.  Eg-ex. videos.
 */
class StaticContentPlayerPresenter  @Inject constructor(
    context: Context,
    videoRequestPlayerType: VideoRequestPlayerType,
    playerTrackerFactory: PlayerPresenterTracker.Factory,
    playerFactory: PlayerFactory,
    experimentHelper: ExperimentHelper,
    playerPoolExperiment: PlayerPoolExperiment,
    playerAvailabilityTracker: PlayerAvailabilityTracker,
    audioFocusPresenter: AudioFocusPresenter,
    playerConfigurationFactory: PlayerConfiguration.Factory,
    fmpTracker: FmpTracker,
    fmpTrackingIdFactory: FmpTrackingId.Factory,
    referrerPropertiesProvider: ReferrerPropertiesProvider
) : SeekablePlayerPresenter(
    context,
    playerTrackerFactory.create(videoRequestPlayerType),
    playerFactory,
    experimentHelper,
    playerPoolExperiment,
    playerAvailabilityTracker,
    audioFocusPresenter,
    playerConfigurationFactory.create(ContentFormat.MP4, true),
    fmpTracker,
    fmpTrackingIdFactory,
    referrerPropertiesProvider
) {
    /**
     * Fixed to true for every instance; the flag's name suggests that unmuting skips the audio
     * focus step, and nothing here overrides it per video.
     */
    override val skipAudioFocusOnUnMute = true

    /**
     * The empty body means isRetry and retryCount are never read, so no retry logic runs in this
     * presenter.
     */
    override fun onRecoverableError(isRetry: Boolean, retryCount: Int?) {
        // Recoverable errors are ignored by this player.
    }
}
