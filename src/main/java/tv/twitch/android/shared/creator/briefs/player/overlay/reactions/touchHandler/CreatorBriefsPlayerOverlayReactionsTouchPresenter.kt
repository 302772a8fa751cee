/*
 * Presents a full-overlay touch catcher that is shown while the reactions panel is open and turns
 * a tap on it into a request to close the panel. Panel state travels through a shared named
 * dispatcher. Open and Collapsed from it become view states, and a tap on the view is sent back
 * into it as ForceClosed. show and hide inflate and detach the view through the factory. The
 * dispatcher is observed from construction, while view events are observed only between attach and
 * view detach.
 */
package tv.twitch.android.shared.creator.briefs.player.overlay.reactions.touchHandler

import tv.twitch.android.core.data.source.SharedEventDispatcher
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import javax.inject.Inject
import javax.inject.Named

class CreatorBriefsPlayerOverlayReactionsTouchPresenter @Inject constructor(
    private val viewFactory: CreatorBriefsPlayerOverlayReactionsTouchViewDelegateFactory,
    @Named("reactionsButtonState") private val reactionsButtonEventDispatcher: SharedEventDispatcher<ReactionsPanelState>,
) : RxPresenter<CreatorBriefsPlayerOverlayReactionsTouchPresenter.State, CreatorBriefsPlayerOverlayReactionsTouchViewDelegate>() {

    /**
     * Only this presenter pushes ForceClosed here, and its own subscription ignores it, so
     * ForceClosed alone changes no rendered state in this presenter.
     */
    sealed class ReactionsPanelState {
        object Open : ReactionsPanelState()
        object Collapsed : ReactionsPanelState()
        object ForceClosed : ReactionsPanelState()
    }

    sealed class State : PresenterState, ViewDelegateState {
        object ReactionsOpen : State()
        object ReactionsCollapsed : State()
    }

    init {
        registerWithContainer(viewFactory = viewFactory)
        renderViewOnStateChange()
        observeReactionsButtonEvents()
    }

    override fun attach(viewDelegate: CreatorBriefsPlayerOverlayReactionsTouchViewDelegate) {
        super.attach(viewDelegate)
        // The subscription is made on each attach and disposed on view detach, so subscriptions do
        // not pile up when the view is reattached.
        observeViewEvents()
    }

    fun show() {
        viewFactory.inflate()
    }

    fun hide() {
        viewFactory.detach()
    }

    private fun observeReactionsButtonEvents() {
        directSubscribe(reactionsButtonEventDispatcher.dataObserver()) {
            if (it == ReactionsPanelState.Collapsed) {
                pushState(State.ReactionsCollapsed)
            } else if (it == ReactionsPanelState.Open) {
                pushState(State.ReactionsOpen)
            }
        }
    }

    private fun observeViewEvents() {
        // Any view event pushes ForceClosed, not just one particular event type.
        directSubscribe(viewEventObserver(), DisposeOn.VIEW_DETACHED) {
            reactionsButtonEventDispatcher.pushUpdate(ReactionsPanelState.ForceClosed)
        }
    }

}
