/*
 * Drives an overflow menu that the parent broadcast screen opens and closes. show builds the entry
 * list for a menu type, pushes it as state and inflates the view. hide pushes an empty list and
 * detaches the view. The init block registers the presenter with the view factory and renders each
 * new state. Clicks on entries are mapped to the parent presenter's view events.
 */
package tv.twitch.android.feature.broadcast.irl.controls

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.broadcast.irl.IrlBroadcastPresenter
import tv.twitch.android.shared.broadcast.scene.Scene

class IrlActionOverflowMenuPresenter @Inject constructor(
    private val viewDelegateFactory: IrlActionOverflowMenuViewFactory
) : RxPresenter<IrlActionOverflowMenuPresenter.State, IrlActionOverflowMenuViewDelegate>() {

    init {
        registerWithContainer(viewDelegateFactory)
        renderViewOnStateChange()
    }

    /**
     * The inner when covers every subclass of the sealed menu item, so each new entry needs a
     * mapping here before this compiles. ToggleChatClicked gets the visibility the item was built
     * with, which is the current state, not the requested one.
     */
    fun observeMenuClickEvents(): Flowable<IrlBroadcastPresenter.Event.View> =
        viewEventObserver().map { event ->
            when (event) {
                is IrlActionOverflowMenuViewDelegate.Event.MenuItemClicked -> {
                    when (val menuItem = event.menuItem) {
                        IrlActionOverflowMenuItem.BeRightBackScene -> {
                            IrlBroadcastPresenter.Event.View.SwitchSceneClicked(Scene.BRB)
                        }

                        IrlActionOverflowMenuItem.ChattingScene -> {
                            IrlBroadcastPresenter.Event.View.SwitchSceneClicked(Scene.CHATTING)
                        }

                        IrlActionOverflowMenuItem.EditStreamInfo ->
                            IrlBroadcastPresenter.Event.View.EditStreamInfoClicked

                        is IrlActionOverflowMenuItem.ToggleChatVisibility -> {
                            IrlBroadcastPresenter.Event.View.ToggleChatClicked(menuItem.isChatVisible)
                        }
                    }
                }
            }
        }

    fun show(type: IrlActionOverflowMenuType) {
        pushState(State(menuItems = getMenuModelsFromType(type = type)))
        viewDelegateFactory.inflate()
    }

    fun hide() {
        // The list is cleared before detaching, so nothing still holds the entries that were shown
        // last.
        pushState(State(menuItems = emptyList()))
        viewDelegateFactory.detach()
    }

    private fun getMenuModelsFromType(
        type: IrlActionOverflowMenuType
    ): List<IrlActionOverflowMenuItem> =
        when (type) {
            is IrlActionOverflowMenuType.MoreActionsMenu -> {
                val visibility =
                    IrlActionOverflowMenuItem.ToggleChatVisibility(type.isChatVisible)
                // List order is display order. For example, MoreActionsMenu(true) gives
                // EditStreamInfo followed by a "hide chat" toggle.
                listOf(IrlActionOverflowMenuItem.EditStreamInfo, visibility)
            }

            IrlActionOverflowMenuType.ScenesMenu -> {
                listOf(
                    IrlActionOverflowMenuItem.ChattingScene,
                    IrlActionOverflowMenuItem.BeRightBackScene
                )
            }
        }

    /**
     * The same class serves as the presenter's state and as the state its view delegate renders.
     */
    data class State(val menuItems: List<IrlActionOverflowMenuItem>) :
        PresenterState, ViewDelegateState
}
