/*
 * Moves the player between full and minimized modes. Both public methods read the active mode from
 * PlayerModeRepository, map it to its counterpart and push that mode back only when a counterpart
 * exists, returning whether an update was pushed.
 */
package tv.twitch.android.feature.theatre.refactor.datasource

import javax.inject.Inject
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.shared.theatre.data.pub.MiniPlayerStateUpdater

class MiniPlayerStateRepository @Inject constructor(
    private val playerModeRepository: PlayerModeRepository
) : MiniPlayerStateUpdater {
    /**
     * AUDIO_AND_CHAT maps to MINIMIZED_AUDIO_ONLY, which is pushed, and the method returns true;
     * an already minimized mode maps to null, so nothing is pushed and it returns false.
     */
    override fun shrinkPlayer(): Boolean {
        return toMinimized(playerModeRepository.getActivePlayerMode())?.let {
            playerModeRepository.pushUpdate(it)
            true
        } ?: false
    }

    override fun expandPlayer(): Boolean {
        return toExpanded(playerModeRepository.getActivePlayerMode())?.let {
            playerModeRepository.pushUpdate(it)
            true
        } ?: false
    }

    /**
     * Each of the three full modes has exactly one minimized counterpart, and toExpanded reverses
     * these pairs; any other mode yields null.
     */
    private fun toMinimized(playerMode: PlayerMode): PlayerMode? {
        return when (playerMode) {
            PlayerMode.VIDEO_AND_CHAT -> PlayerMode.MINIMIZED
            PlayerMode.AUDIO_AND_CHAT -> PlayerMode.MINIMIZED_AUDIO_ONLY
            PlayerMode.CHAT_ONLY -> PlayerMode.MINIMIZED_CHAT_ONLY
            else -> null
        }
    }

    private fun toExpanded(playerMode: PlayerMode): PlayerMode? {
        return when (playerMode) {
            PlayerMode.MINIMIZED -> PlayerMode.VIDEO_AND_CHAT
            PlayerMode.MINIMIZED_AUDIO_ONLY -> PlayerMode.AUDIO_AND_CHAT
            PlayerMode.MINIMIZED_CHAT_ONLY -> PlayerMode.CHAT_ONLY
            else -> null
        }
    }
}
