/*
 * Drives an ad detail page through a small state machine, starting hidden in Init. A host calls
 * showHtml to enter Loaded with the modal not ready. The view then loads that HTML while hidden,
 * and the web page's modal-ready signal makes it visible. A click inside the page opens the
 * purchase URL in a custom tab. The toolbar close button or a back press returns to Init, finishes
 * the activity and expands the main activity. attachViewDelegate must be called so that web view
 * events reach the machine.
 */
package tv.twitch.android.feature.expandable.ads.detailpage

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.activities.backpress.BackPressManager
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.expandable.ads.routers.InternalExpandableAdsRouter
import tv.twitch.android.routing.routers.MainActivityRouter
import tv.twitch.android.shared.display.ads.DisplayAdViewDelegate

class AdDetailPagePresenter @Inject constructor(
    private val expandableAdsRouter: InternalExpandableAdsRouter,
    private val activity: FragmentActivity,
    private val mainActivityRouter: MainActivityRouter,
    backPressManager: BackPressManager
) : RxPresenter<AdDetailPagePresenter.State, AdDetailPageViewDelegate>() {

    /**
     * The processor maps each event and the current state to a new state plus an optional action.
     * The action handler then performs the side effects: opening a tab, or leaving this activity.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        State.Init,
        actionHandler = { action ->
            when (action) {
                is Action.LaunchPurchasePage -> expandableAdsRouter.launchCustomTab(activity, action.targetUrl)
                Action.ReExpandTheatre -> reExpandTheatre()
                // A back press takes the same exit path as the close button.
                Action.GoBack -> reExpandTheatre()
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.View.Click -> {
                    // Clicks count only once HTML is loaded; in Init they change nothing and
                    // launch nothing.
                    when (state) {
                        State.Init -> noAction(state)
                        is State.Loaded -> plus(
                            state.copy(showingCustomTab = true),
                            Action.LaunchPurchasePage(targetUrl = event.targetUrl)
                        )
                    }
                }
                is Event.ShowHtml -> noAction(State.Loaded(event.html, showingCustomTab = false, isModalReady = false))
                // Close resets to Init whatever the current state, so the view hides before the
                // activity is finished.
                Event.View.Close -> plus(State.Init, Action.ReExpandTheatre)
                is Event.OnBackPressed -> plus(State.Init, Action.GoBack)
                is Event.View.ModalReady -> {
                    // A ready signal keeps the HTML and custom-tab flag and only flips
                    // isModalReady. For example, Loaded(html, false, false) becomes Loaded(html,
                    // false, true), which the view then shows.
                    when (state) {
                        State.Init -> noAction(state)
                        is State.Loaded -> noAction(state.copy(isModalReady = true))
                    }
                }
            }
        }
    )

    /**
     * The state machine is registered before rendering and event wiring, so view events and back
     * presses are pushed into a machine that already exists.
     */
    init {
        registerStateMachine(this, stateMachine)
        renderViewOnStateChange(this)
        viewEventObserver().directSubscribe {
            stateMachine.pushEvent(it)
        }
        // The back press is routed through the machine, so it resets the state to Init as well as
        // leaving the screen.
        backPressManager.enableBackPressFor(this) {
            stateMachine.pushEvent(Event.OnBackPressed)
        }
    }

    /**
     * The current activity is finished first, then the main activity is asked to expand using the
     * same activity as context.
     */
    private fun reExpandTheatre() {
        activity.finish()
        mainActivityRouter.expandMainActivity(activity)
    }

    /**
     * Any call replaces the state with a fresh Loaded whose flags are both false. A second call
     * after the modal was ready therefore hides the view and loads the new HTML.
     */
    fun showHtml(html: String) {
        stateMachine.pushEvent(Event.ShowHtml(html))
    }

    fun attachViewDelegate(viewDelegate: AdDetailPageViewDelegate) {
        attach(viewDelegate)

        // Of the web view events, only clicks and the modal-ready signal are forwarded to the
        // state machine; every other event is ignored here.
        viewDelegate.webViewEventDispatcher.eventObserver().directSubscribe { event ->
            when (event) {
                is DisplayAdViewDelegate.ViewEvent.AdFinishedLoading -> {
                }
                is DisplayAdViewDelegate.ViewEvent.WebViewClickEvent -> {
                    stateMachine.pushEvent(Event.View.Click(event.url))
                }
                is DisplayAdViewDelegate.ViewEvent.OpenModalClicked -> {
                }
                DisplayAdViewDelegate.ViewEvent.OnModalReady -> {
                    stateMachine.pushEvent(Event.View.ModalReady)
                }
                is DisplayAdViewDelegate.ViewEvent.OnFallbackUrlSet -> {
                }
                is DisplayAdViewDelegate.ViewEvent.OnExperimentDetermined -> {
                }
                DisplayAdViewDelegate.ViewEvent.AdFullyVisible -> {
                }
            }
        }
    }

    sealed class Event : StateUpdateEvent {
        data class ShowHtml(val html: String) : Event()
        object OnBackPressed : Event()

        sealed class View : Event(), ViewDelegateEvent {
            data class Click(val targetUrl: String) : View()
            object Close : View()
            object ModalReady : View()
        }
    }

    sealed class State : PresenterState, ViewDelegateState {
        object Init : State()
        /**
         * showingCustomTab is private, so render cannot read it, but it still takes part in data
         * class equality.
         */
        data class Loaded(val html: String, private val showingCustomTab: Boolean, val isModalReady: Boolean) : State()
    }

    sealed class Action : PresenterAction {
        data class LaunchPurchasePage(val targetUrl: String) : Action()
        object ReExpandTheatre : Action()
        object GoBack : Action()
    }
}
