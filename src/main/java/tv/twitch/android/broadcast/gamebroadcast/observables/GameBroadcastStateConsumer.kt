package tv.twitch.android.broadcast.gamebroadcast.observables

import io.reactivex.Flowable

/**
 * Reads the game broadcast's state: the current one first, then each change.
 */
interface GameBroadcastStateConsumer {
    fun stateObserver(): Flowable<GameBroadcastState>
}
