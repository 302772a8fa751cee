package tv.twitch.android.broadcast.gamebroadcast.observables

import io.reactivex.Flowable

/**
 * Reads the events the game broadcast's updates produce.
 */
interface GameBroadcastEventConsumer {
    fun eventObserver(): Flowable<GameBroadcastEvent>
}
