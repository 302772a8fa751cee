/*
 * Plays an MP4 for clip editing and keeps playback inside a trimmed window, seeking back to the
 * start once the computed position reaches endingOffsetSec. play opens a new URL or resumes the
 * same one. On its first call, play also subscribes to the player's time updates to run the
 * boundary checks. Reported positions and seek targets are shifted by beginningOffsetSec, so
 * callers work relative to the trim start.
 */
package tv.twitch.android.shared.player.presenters

import android.content.Context

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import tv.twitch.android.models.analytics.FmpTrackingId
import tv.twitch.android.models.player.SeekTrigger
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.PlayerPoolExperiment
import tv.twitch.android.shared.analytics.theatre.FmpTracker
import tv.twitch.android.shared.player.audiofocus.AudioFocusPresenter
import tv.twitch.android.shared.player.availability.PlayerAvailabilityTracker
import tv.twitch.android.shared.player.core.TwitchPlayer
import tv.twitch.android.shared.player.factory.PlayerFactory
import tv.twitch.android.shared.player.models.ContentFormat
import tv.twitch.android.shared.player.models.PlayerConfiguration
import tv.twitch.android.shared.player.trackers.PlayerPresenterTracker
import tv.twitch.android.shared.referrer.ReferrerPropertiesProvider
import tv.twitch.android.util.mainThread

class ClipEditPlayerPresenter @Inject constructor(
        context: Context,
        videoRequestPlayerType: VideoRequestPlayerType,
        playerTrackerFactory: PlayerPresenterTracker.Factory,
        playerFactory: PlayerFactory,
        playerConfigurationFactory: PlayerConfiguration.Factory,
        experimentHelper: ExperimentHelper,
        playerPoolExperiment: PlayerPoolExperiment,
        playerAvailabilityTracker: PlayerAvailabilityTracker,
        audioFocusPresenter: AudioFocusPresenter,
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
    playerConfigurationFactory.create(ContentFormat.MP4),
    fmpTracker,
    fmpTrackingIdFactory,
    referrerPropertiesProvider
) {
    private var currentUrl: String? = null
    /**
     * Holds whole seconds shifted by `beginningOffsetSec`. It is -1 until the first time update.
     */
    private var currentPositionSec = -1
    /**
     * Keeps repeated play calls from adding more time subscriptions.
     */
    private var isTimeSubscribed = false
    var beginningOffsetSec = 0
    var endingOffsetSec = 0

    init {
        playerTracker.startSession(this)
        playerTracker.trackVideoInit()
        // Looping and minutes-watched tracking are off; the time checks below bring playback back
        // to the start instead.
        setTrackMinutesWatched(false)
        loopPlayback = false
    }

    fun play(url: String?) {
        // Calling play again with the same URL, including null twice, just resumes. A new null URL
        // is recorded but opens nothing.
        if(url == currentUrl) {
            resume()
            return
        }
        currentUrl = url
        url?.let {
            open(it, TwitchPlayer.UrlSourceType.MP4)
            if (isActive && !stopRequested) {
                start()
            }
        }

        if (!isTimeSubscribed) {
            isTimeSubscribed = true
            super.videoTimeObservable.mainThread().directSubscribe { timeMs ->
                currentPositionSec = TimeUnit.MILLISECONDS.toSeconds(timeMs.toLong()).toInt() + beginningOffsetSec
                checkBeginning()
                checkEnding()
            }
        }
    }

    private fun checkBeginning() {
        if(currentPositionSec < beginningOffsetSec) {
            seekTo(0)
        }
    }

    private fun checkEnding() {
        if(currentPositionSec >= endingOffsetSec) {
            seekTo(0)
        }
    }

    override fun onRecoverableError(isFatal: Boolean, currentPosition: Int?) {
        // Recoverable errors are ignored here
    }

    /**
     * Example: a player position of 25000 ms with beginningOffsetSec 10 reports 15000 ms.
     */
    override val currentPositionInMs: Int
        get() = super.currentPositionInMs -
            TimeUnit.SECONDS.toMillis(beginningOffsetSec.toLong()).toInt()

    /**
     * Adds the trim start, so a target of 0 with beginningOffsetSec 10 asks the player for 10000
     * ms.
     */
    override fun seekTo(positionMs: Int, reason: SeekTrigger) {
        super.seekTo(positionMs + TimeUnit.SECONDS.toMillis(beginningOffsetSec.toLong()).toInt(), reason)
    }
}
