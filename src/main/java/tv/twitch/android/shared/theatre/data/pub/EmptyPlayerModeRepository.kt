package tv.twitch.android.shared.theatre.data.pub

import io.reactivex.Flowable
import tv.twitch.android.models.player.PlayerMode

/**
 * For screens without a player: the mode is the default full-screen one, and never changes.
 */
class EmptyPlayerModeRepository : PlayerModeProvider {
    override fun getActivePlayerMode(): PlayerMode = PlayerMode.VIDEO_AND_CHAT

    override fun playerModeObserver(): Flowable<PlayerMode> = Flowable.never()
}
