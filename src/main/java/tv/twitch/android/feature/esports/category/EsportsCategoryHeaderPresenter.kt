package tv.twitch.android.feature.esports.category

import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.esports.SubDirectoryHeaderViewModel
import tv.twitch.android.util.mainThread

/**
 * The header of an esports category screen: the title, subtitle and box art that the category
 * presenter pushes, first from the launch model (Init), then from the loaded directory (Loaded).
 */
class EsportsCategoryHeaderPresenter @Inject constructor() :
    RxPresenter<EsportsCategoryHeaderPresenter.State, EsportsCategoryHeaderViewDelegate>() {

    sealed class State : PresenterState, ViewDelegateState {
        abstract val headerModel: SubDirectoryHeaderViewModel

        data class Init(override val headerModel: SubDirectoryHeaderViewModel) : State()

        data class Loaded(override val headerModel: SubDirectoryHeaderViewModel) : State()
    }

    init {
        directSubscribe(viewAndStateObserver().mainThread()) { (viewDelegate, state) ->
            viewDelegate.render(state)
        }
    }
}
