package tv.twitch.android.feature.stories.theatre.loading

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

/**
 * Shows the story's loading spinner from the moment its assets start loading until they are in.
 */
class StoryLoadingViewPresenter @Inject constructor() :
    RxPresenter<StoryLoadingViewPresenter.State, StoryLoadingViewDelegate>(State(isLoading = false)) {

    data class State(val isLoading: Boolean) : PresenterState, ViewDelegateState

    init {
        renderViewOnStateChange()
    }

    fun show() {
        pushState(State(isLoading = true))
    }

    fun hide() {
        pushState(State(isLoading = false))
    }
}
