/*
 * Presenter for the expand icon with only a collapsed and an expanded state. Callers switch
 * between them with expand and collapse. The init block registers renderViewOnStateChange, so each
 * pushed state is rendered on the attached view delegate.
 */
package tv.twitch.android.shared.hypetrain.ongoing.banner.expandIcon

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class HypeTrainExpandIconPresenter @Inject constructor(

) : RxPresenter<HypeTrainExpandIconPresenter.State, HypeTrainExpandIconViewDelegate>() {

    sealed class State : PresenterState, ViewDelegateState {
        data object Collapsed : State()
        data object Expanded : State()
    }

    fun expand() {
        pushState(State.Expanded)
    }

    fun collapse() {
        pushState(State.Collapsed)
    }

    init {
        renderViewOnStateChange()
    }
}
