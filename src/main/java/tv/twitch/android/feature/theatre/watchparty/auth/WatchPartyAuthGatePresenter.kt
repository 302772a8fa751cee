/*
 * Shows a login bottom sheet for a watch party and tracks whether it is visible or dismissed. A
 * StateUpdater turns update events into a State. A state subscription made at construction
 * inflates the sheet through the view delegate factory whenever the state is visible and not
 * dismissed. Callers must push channel and watch party info with setWatchPartyInfo before a show
 * request has any effect. Clicks from the attached view delegate dismiss the sheet, then either
 * emit a ViewEvent to outside observers or open a browser.
 */
package tv.twitch.android.feature.theatre.watchparty.auth

import androidx.fragment.app.FragmentActivity

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.core.activities.ExtraViewContainer
import tv.twitch.android.core.activities.addToExtraViewContainerOnAttach
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.watchparties.WatchParty
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.util.mainThread

class WatchPartyAuthGatePresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val browserRouter: BrowserRouter,
    private val extraViewContainer: ExtraViewContainer,
    private val viewDelegateFactory: WatchPartyAuthGateViewDelegateFactory,
) : RxPresenter<WatchPartyAuthGatePresenter.State, WatchPartyAuthGateViewDelegate>() {
    /**
     * Backs viewEventObserver; the presenter pushes only LoginOrSignUpClicked into it, after the
     * sheet has been dismissed.
     */
    private val viewEventDispatcher = EventDispatcher<ViewEvent>()
    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(
        State.Uninitialized,
    ) {
        // In Uninitialized, every event except WatchPartyInfoUpdated returns the same state, so a
        // show, hide or dismiss that arrives before the info is dropped rather than queued.
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            return when (currentState) {
                is State.Uninitialized -> {
                    when (updateEvent) {
                        is UpdateEvent.WatchPartyInfoUpdated -> {
                            // The first info yields a hidden, non-dismissed state, so the sheet
                            // appears only after a separate BottomSheetRequested.
                            State.LoginWithAmazon(
                                channel = updateEvent.channel,
                                watchParty = updateEvent.watchParty,
                                isDismissed = false,
                                isVisible = false,
                            )
                        }
                        else -> {
                            currentState
                        }
                    }
                }
                is State.LoginWithAmazon -> {
                    when (updateEvent) {
                        is UpdateEvent.WatchPartyInfoUpdated -> {
                            // Refreshing the info keeps isVisible and isDismissed, so a dismissed
                            // sheet stays dismissed across channel or watch party changes.
                            currentState.copy(
                                channel = updateEvent.channel,
                                watchParty = updateEvent.watchParty,
                            )
                        }
                        is UpdateEvent.BottomSheetRequested -> {
                            // A dismissed bottom sheet is not shown again
                            if (currentState.isDismissed) {
                                currentState
                            } else {
                                currentState.copy(isVisible = true)
                            }
                        }
                        is UpdateEvent.BottomSheetHidden -> {
                            // Unlike dismissal, hiding leaves isDismissed false, so a later
                            // request can show the sheet again: Hidden gives visible false, then
                            // Requested gives visible true.
                            currentState.copy(isVisible = false)
                        }
                        is UpdateEvent.BottomSheetDismissed -> {
                            // Setting isDismissed makes every later BottomSheetRequested return
                            // the state unchanged.
                            currentState.copy(isVisible = false, isDismissed = true)
                        }
                    }
                }
            }
        }
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Uninitialized : State()
        data class LoginWithAmazon(
            val channel: ChannelInfo,
            val watchParty: WatchParty,
            val isVisible: Boolean,
            val isDismissed: Boolean,
        ) : State()
    }

    sealed class UpdateEvent : StateUpdateEvent {
        object BottomSheetDismissed : UpdateEvent()
        object BottomSheetHidden : UpdateEvent()
        object BottomSheetRequested : UpdateEvent()
        data class WatchPartyInfoUpdated(
            val channel: ChannelInfo,
            val watchParty: WatchParty,
        ) : UpdateEvent()
    }

    sealed class ViewEvent {
        object LoginOrSignUpClicked : ViewEvent()
    }

    companion object {}

    init {
        registerStateUpdater(stateUpdater)
        registerViewFactory(viewDelegateFactory)
        renderViewOnStateChange()

        addToExtraViewContainerOnAttach(viewDelegateFactory, extraViewContainer)

        // Subscribes in the constructor, so show requests pushed at any point after creation can
        // inflate the sheet.
        maybeShowBottomSheetInternal()
    }

    override fun attach(viewDelegate: WatchPartyAuthGateViewDelegate) {
        super.attach(viewDelegate)
        // Each of the three clicks dismisses first, which marks the state dismissed and detaches
        // the view, so later maybeShowBottomSheet calls will not bring the sheet back.
        viewDelegate.eventObserver().directSubscribe { event ->
            when (event) {
                is WatchPartyAuthGateViewDelegate.Event.DismissButtonClicked -> {
                    dismiss()
                }
                is WatchPartyAuthGateViewDelegate.Event.LoginOrSignUpClicked -> {
                    dismiss()
                    // Pushed after dismissal, so observers receive the click once the sheet is
                    // already marked dismissed.
                    viewEventDispatcher.pushEvent(ViewEvent.LoginOrSignUpClicked)
                }
                is WatchPartyAuthGateViewDelegate.Event.LearnMoreClicked -> {
                    dismiss()
                    browserRouter.launchBrowserWithUrl(activity, "https://www.primevideo.com", false)
                }
            }
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        // Losing the view by any route counts as a dismissal, so a sheet removed from its
        // container is not shown again.
        dismiss()
    }

    fun viewEventObserver(): Flowable<ViewEvent> {
        return viewEventDispatcher.eventObserver()
    }

    fun setWatchPartyInfo(channel: ChannelInfo, watchParty: WatchParty) {
        stateUpdater.pushStateUpdate(
            UpdateEvent.WatchPartyInfoUpdated(
                channel = channel,
                watchParty = watchParty,
            )
        )
    }

    /**
     * Has no effect while the state is Uninitialized or already dismissed.
     */
    fun maybeShowBottomSheet() {
        stateUpdater.pushStateUpdate(
            UpdateEvent.BottomSheetRequested
        )
    }

    /**
     * Hides without dismissing, so a later maybeShowBottomSheet can show the sheet again.
     */
    fun hide() {
        stateUpdater.pushStateUpdate(
            UpdateEvent.BottomSheetHidden
        )
    }

    /**
     * From Uninitialized the dismissed update is ignored, so info pushed later still starts as not
     * dismissed; the view is detached in either case.
     */
    private fun dismiss() {
        stateUpdater.pushStateUpdate(
            UpdateEvent.BottomSheetDismissed
        )
        viewDelegateFactory.detach()
    }

    // Inflates the bottom sheet only when the state asks for it to be visible
    // and it has not been dismissed.
    private fun maybeShowBottomSheetInternal() {
        // Reacts only to LoginWithAmazon states. Uninitialized and hidden or dismissed states
        // inflate nothing, and nothing here removes a view that is already inflated.
        stateObserver().mainThread().directSubscribe { state ->
            when (state) {
                is State.LoginWithAmazon -> {
                    if (!state.isDismissed && state.isVisible) {
                        viewDelegateFactory.inflate()
                    }
                }
                else -> {
                    // no-op
                }
            }
        }
    }
}
