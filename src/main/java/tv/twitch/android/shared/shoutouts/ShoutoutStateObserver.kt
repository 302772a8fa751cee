package tv.twitch.android.shared.shoutouts

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.StateObserver

/**
 * Carries the shoutout banner's UI state between the collapsed and the expanded shoutout presenters.
 */
class ShoutoutStateObserver @Inject constructor() {
    private val observer = StateObserver<ShoutoutsUIState>()

    fun pushState(state: ShoutoutsUIState) {
        observer.pushState(state)
    }

    fun stateObserver(): Flowable<ShoutoutsUIState> = observer.stateObserver()
}
