/*
 * Holds the theatre player mode for one fragment scope and publishes it as one shared stream. The
 * first mode comes from a one-time launch flag in the fragment arguments, or else from the saved
 * preference. Each later mode arrives through pushUpdate, which may reset the player
 * configuration, then pushes the state, then saves full-screen modes. Published modes are merged
 * with cast status, so a connected cast session shows as CHROMECAST whatever mode was pushed.
 */
package tv.twitch.android.feature.theatre.refactor.datasource

import android.os.Bundle

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.dagger.scopes.FragmentScope

import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.player.hasVideoPlayer
import tv.twitch.android.shared.chromecast.CastSessionStatus
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.player.VideoQualityPreferences
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.PlayerConfiguration
import tv.twitch.android.shared.theatre.data.pub.model.VideoQuality
import tv.twitch.android.util.NullableUtils

@FragmentScope
class PlayerModeRepository @Inject constructor(
    private val arguments: Bundle,
    private val videoQualityPreferences: VideoQualityPreferences,
    private val playerConfigurationUpdater: DataUpdater<PlayerConfiguration>,
    private val castSessionStatusProvider: DataProvider<CastSessionStatus>,
    private val chromecastHelper: ChromecastHelper
) : PlayerModeProvider, DataUpdater<PlayerMode> {

    private val playerModeStateObserver: StateObserver<PlayerMode> =
        StateObserver<PlayerMode>().also { stateObserver ->
            val playerMode: PlayerMode? = maybeGetPlayerModeFromArguments()
            // The launch flag takes priority over the stored preference.
            stateObserver.pushState(playerMode ?: videoQualityPreferences.playerModePref)
        }

    private val playerModeObserver: Flowable<PlayerMode> =
        mergeWithCastStatus(playerModeStateObserver.stateObserver()).replay(1).refCount()

    override fun getActivePlayerMode(): PlayerMode {
        // The preference is returned only if the stream completes without emitting.
        return playerModeObserver.blockingFirst(videoQualityPreferences.playerModePref)
    }

    override fun playerModeObserver(): Flowable<PlayerMode> {
        return playerModeObserver
    }

    override fun pushUpdate(newData: PlayerMode) {
        // Runs before pushState so the reset check compares against the previous mode, not the new
        // one.
        maybeResetPlayerConfiguration(newData)
        playerModeStateObserver.pushState(newData)
        maybeSaveModeToPreferences(newData)
    }

    private fun maybeSaveModeToPreferences(mode: PlayerMode) {
        // Minimized, picture-in-picture and CHROMECAST modes leave the saved preference unchanged.
        if (isFullScreenPlayerMode(mode)) {
            videoQualityPreferences.saveVideoModePref(mode)
        }
    }

    private fun isFullScreenPlayerMode(mode: PlayerMode): Boolean {
        // There is no else branch, so a new PlayerMode value will not compile until it is
        // classified here.
        return when (mode) {
            PlayerMode.VIDEO_AND_CHAT,
            PlayerMode.CHAT_ONLY,
            PlayerMode.AUDIO_AND_CHAT -> true
            PlayerMode.MINIMIZED,
            PlayerMode.MINIMIZED_AUDIO_ONLY,
            PlayerMode.MINIMIZED_CHAT_ONLY,
            PlayerMode.PICTURE_IN_PICTURE,
            PlayerMode.CHROMECAST -> false
        }
    }

    private fun maybeGetPlayerModeFromArguments(): PlayerMode? {
        return NullableUtils.ifNotNull(
            arguments.getBoolean("launchPlayerChatOnly", false).takeIf { it }
        ) {
            // Removing the key means these arguments no longer carry the chat-only flag after the
            // first read.
            arguments.remove("launchPlayerChatOnly")
            PlayerMode.CHAT_ONLY
        }
    }

    /**
     * If we're going from a mode without a video player to one with a video player, reset player configuration
     */
    private fun maybeResetPlayerConfiguration(mode: PlayerMode) {
        // The active mode is the merged one, so while casting the check uses CHROMECAST's
        // hasVideoPlayer result. The reset sets quality to auto and rate to 1.0, and keeps the
        // stored captions setting.
        if (!getActivePlayerMode().hasVideoPlayer() && mode.hasVideoPlayer()) {
            playerConfigurationUpdater.pushUpdate(
                PlayerConfiguration(
                    VideoQuality("auto"),
                    1.0f,
                    videoQualityPreferences.showCC
                )
            )
        }
    }

    private fun mergeWithCastStatus(flowable: Flowable<PlayerMode>): Flowable<PlayerMode> {
        // switchMap subscribes to cast status again for each new mode and drops the previous inner
        // stream. A Disconnected status still yields CHROMECAST while the helper reports a
        // connection.
        return flowable.switchMap { playerMode ->
            castSessionStatusProvider.dataObserver().map { castStatus ->
                when (castStatus) {
                    is CastSessionStatus.Connected -> PlayerMode.CHROMECAST
                    CastSessionStatus.Disconnected -> {
                        if (chromecastHelper.isConnected) PlayerMode.CHROMECAST else playerMode
                    }
                }
            }
        }
    }
}
