package tv.twitch.android.app.broadcast

import io.reactivex.Flowable

/**
 * Tells whether the game broadcast service is running, and each change of it.
 */
interface GameBroadcastServiceStatusProvider {
    fun observeStatus(): Flowable<GameBroadcastServiceState>
}
