/*
 * Moves a live stream or VOD player to its audio-only rendition when playback goes to the
 * background, then back to the quality it had before. The switch methods save the presenter's
 * current quality in a shared field, take one manifest response and apply its audio-only name. The
 * leave methods restore the saved quality, or "auto" if none was saved, and then clear it. Both
 * read that one field, so a leave call restores whatever the last switch call stored.
 */
package tv.twitch.android.shared.player.presenters

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.provider.experiments.helpers.CorePlayerAdaptiveAutoQualityExperiment
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse

class BackgroundAudioQualitySwitcher @Inject constructor(
    private val corePlayerAdaptiveAutoQualityExperiment: CorePlayerAdaptiveAutoQualityExperiment
) {
    /**
     * Null when nothing was saved or the manifest fetch failed, which makes a leave call fall back
     * to "auto".
     */
    private var foregroundQuality: String? = null

    /**
     * The quality is saved before subscribing, so it is the one playing when this was called; the
     * caller owns the returned subscription.
     */
    fun switchToBackgroundAudioLive(playerPresenter: StreamPlayerPresenter): Disposable = playerPresenter
        .apply { foregroundQuality = currentPlaybackQuality }
        .manifestObservable
        .take(1) // only the first manifest response is used
        .subscribe { manifestResponse ->
            if (manifestResponse is ManifestResponse.Error) {
                // After a failed fetch the saved quality is dropped, so a later leave call
                // restores "auto".
                foregroundQuality = null
            } else if (manifestResponse is ManifestResponse.Success) {
                // If the manifest has no audio-only rendition, nothing changes and the saved
                // quality is kept for leaving.
                manifestResponse.model.audioOnlyName?.let {
                    when (playerPresenter.playerImplementation) {
                        // Core switches quality in place and Exo2 restarts playback on the
                        // rendition; for any other implementation only the recorded quality is
                        // updated.
                        PlayerImplementation.Core -> playerPresenter.setQuality(it, shouldUseAdaptiveSwitch(foregroundQuality))
                        PlayerImplementation.Exo2 -> playerPresenter.play(it)
                        else -> {}
                    }
                    playerPresenter.currentPlaybackQuality = it
                }
            }
        }

    fun leaveBackgroundAudioLive(playerPresenter: StreamPlayerPresenter) {
        when (playerPresenter.playerImplementation) {
            PlayerImplementation.Core -> playerPresenter.setQuality(getForegroundQualityOrAuto(), shouldUseAdaptiveSwitch(foregroundQuality))
            PlayerImplementation.Exo2 -> playerPresenter.play(getForegroundQualityOrAuto())
            else -> {}
        }
        // This stores the saved value itself, which can be null even when playback was set to
        // "auto".
        playerPresenter.currentPlaybackQuality = foregroundQuality
        foregroundQuality = null
    }

    fun switchToBackgroundAudioVod(playerPresenter: IVodPlayerPresenter): Disposable = playerPresenter
            .apply { foregroundQuality = currentPlaybackQuality }
            .manifestObservable
            .take(1) // only the first manifest response is used
            .subscribe { manifestResponse ->
                if (manifestResponse is ManifestResponse.Error) {
                    foregroundQuality = null
                } else if (manifestResponse is ManifestResponse.Success) {
                    manifestResponse.model.audioOnlyName?.let {
                        when (playerPresenter.playerImplementation) {
                            PlayerImplementation.Core -> playerPresenter.setQuality(it, shouldUseAdaptiveSwitch(foregroundQuality))
                            PlayerImplementation.Exo2 -> playerPresenter.play(quality = it)
                            else -> {}
                        }
                        playerPresenter.currentPlaybackQuality = it
                    }
                }
            }

    fun leaveBackgroundAudioVod(playerPresenter: IVodPlayerPresenter) {
        // Unlike the live path, the recorded quality is set before the player is switched.
        playerPresenter.currentPlaybackQuality = foregroundQuality
        when (playerPresenter.playerImplementation) {
            PlayerImplementation.Core -> playerPresenter.setQuality(getForegroundQualityOrAuto(), shouldUseAdaptiveSwitch(foregroundQuality))
            PlayerImplementation.Exo2 -> playerPresenter.play(quality = getForegroundQualityOrAuto())
            else -> {}
        }
        foregroundQuality = null
    }

    /**
     * For example, a saved "720p" gives "720p" and a saved null gives "auto".
     */
    private fun getForegroundQualityOrAuto() = foregroundQuality ?: "auto"

    /**
     * With the experiment off, null or "auto" gives false and "720p" gives true; with it on, the
     * result is always true.
     */
    private fun shouldUseAdaptiveSwitch(quality: String?) =
        corePlayerAdaptiveAutoQualityExperiment.isEnabled() || (quality != null && quality != "auto")
}
