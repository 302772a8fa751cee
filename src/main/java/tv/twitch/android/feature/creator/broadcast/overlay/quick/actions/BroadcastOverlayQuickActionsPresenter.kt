/*
 * Routes click events from the broadcast overlay's quick-actions view to handler methods, and
 * inflates that view on request. The init block registers the view factory and subscribes to view
 * events before any view exists. Views created later by show() therefore have their events
 * delivered through handleViewEvent.
 */
package tv.twitch.android.feature.creator.broadcast.overlay.quick.actions

import javax.inject.Inject

import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.viewEventObserver

class BroadcastOverlayQuickActionsPresenter @Inject constructor(
    private val viewFactory: BroadcastOverlayQuickActionsViewDelegateFactory
) : RxPresenter<PresenterState, BroadcastOverlayQuickActionsViewDelegate>() {

    init {
        registerWithContainer(viewFactory)
        viewEventObserver().directSubscribe {
            handleViewEvent(it)
        }
    }

    /**
     * Creates the view through the same factory that init registered.
     */
    fun show() {
        viewFactory.inflate()
    }
    
    private fun handleViewEvent(viewEvent: BroadcastOverlayQuickActionsViewDelegate.ViewEvent) {
        // Each event object maps to exactly one handler method.
        when (viewEvent) {
            BroadcastOverlayQuickActionsViewDelegate.ViewEvent.GoToEditStreamInfo -> {
                handleGoToEditStreamInfo()
            }
            BroadcastOverlayQuickActionsViewDelegate.ViewEvent.ShareStream -> {
                handleShareStream()
            }
        }
    }

    private fun handleGoToEditStreamInfo() {
    }
    
    private fun handleShareStream() {
    }
}
