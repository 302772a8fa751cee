/*
 * Holds the game broadcast service state in a StateObserver that observeStatus exposes as a
 * Flowable. Any caller with the singleton can change the state through pushState.
 */
package tv.twitch.android.shared.broadcast

import io.reactivex.Flowable
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.app.broadcast.GameBroadcastServiceState
import tv.twitch.android.app.broadcast.GameBroadcastServiceStatusProvider
import tv.twitch.android.core.mvp.presenter.StateObserver

@Singleton
class GameBroadcastServiceRepository @Inject constructor() : GameBroadcastServiceStatusProvider {
    private val stateSubject = StateObserver<GameBroadcastServiceState>()

    init {
        // Seeds the stream with NotRunning before any caller can push, so the first state pushed
        // is never left unset.
        stateSubject.pushState(GameBroadcastServiceState.NotRunning)
    }

    override fun observeStatus(): Flowable<GameBroadcastServiceState> {
        return stateSubject.stateObserver()
    }

    fun pushState(state: GameBroadcastServiceState) {
        stateSubject.pushState(state)
    }
}
