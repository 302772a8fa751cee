package tv.twitch.android.shared.polls

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.mvp.presenter.StateObserver
import tv.twitch.android.shared.polls.pub.PollsUIState

/**
 * Carries the polls highlight's UI state between the polls presenters and chat.
 */
@FragmentScope
class PollStateObserver @Inject constructor() {
    private val observer = StateObserver<PollsUIState>()

    fun pushState(state: PollsUIState) {
        observer.pushState(state)
    }

    fun stateObserver(): Flowable<PollsUIState> = observer.stateObserver()
}
