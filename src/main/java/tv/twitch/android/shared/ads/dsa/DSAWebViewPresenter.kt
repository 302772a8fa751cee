/*
 * Fetches a web page URL for an ad from the digital services API, then shows that page in a web
 * view. The result of the fetch, view events, keyboard changes and configuration changes all feed
 * one state machine. The processor maps each event to a new state and maybe an action; the action
 * handler then closes the view, opens a link in the browser or records an error. Normal flow moves
 * from Uninitialized through Loading to Loaded, while failures go to Error and closing goes to
 * Hide. Callers use webViewCloseObserver to learn when the web view should go away.
 */
package tv.twitch.android.shared.ads.dsa

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.renderViewOnStateChange
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.routing.routers.BrowserRouter
import tv.twitch.android.shared.ads.models.DSAUrlInput
import tv.twitch.android.shared.ads.pub.network.DigitalServiceActApi
import tv.twitch.android.shared.ads.tracking.dsa.DSAErrorTracker
import tv.twitch.android.util.KeyboardStateProvider

/**
 * Building the presenter starts the URL fetch and the keyboard listener at once, so each instance
 * serves one showing of the page.
 */
class DSAWebViewPresenter @Inject constructor(
    val viewDelegateFactory: DSAWebViewDelegateFactory,
    private val digitalServiceActApi: DigitalServiceActApi,
    private val dsaUrlInput: DSAUrlInput,
    private val fragmentActivity: FragmentActivity,
    private val browserRouter: BrowserRouter,
    private val experienceHelper: Experience.Helper,
    private val keyboardStateProvider: KeyboardStateProvider,
    private val dsaErrorTracker: DSAErrorTracker,
) : RxPresenter<DSAWebViewPresenter.State, DSAWebViewDelegate>() {

    /**
     * The processor only computes the next state and an optional action. All side effects run in
     * actionHandler, after the new state is set.
     */
    private val stateMachine =
        StateMachine<State, Event, Action>(
            initialState = State.Uninitialized,
            processor = { state, event ->
                when (event) {
                    // Closing is honored from any state: the state becomes Hide and the CloseView
                    // action detaches the view.
                    Event.ViewEvent.CloseWebView -> State.Hide plus Action.CloseView
                    is Event.ViewEvent.LoadExternalUrl -> state plus Action.LoadExternalUrl(url = event.url)
                    Event.ViewEvent.WebViewClientError -> {
                        // A client error moves to Error with fixed type and message strings. The
                        // action handler only passes these to the error tracker.
                        State.Error plus Action.TrackAndShowErrorMessage(
                            errorType = "webview_client_error",
                            errorMessage = "unknown_error"
                        )
                    }
                    Event.ViewEvent.WebViewPageFinishedLoading -> {
                        // Only Loading can become Loaded, and the IDs and URL carry over with null
                        // layout flags. For example, Loading(a, c, u) becomes Loaded(a, c, u,
                        // null, null). A later finish event in Loaded is ignored, so a second page
                        // load keeps the stored flags.
                        if (state is State.Loading) {
                            noAction(
                                State.Loaded(
                                    advertiserId = state.advertiserId,
                                    campaignId = state.campaignId,
                                    url = state.url
                                )
                            )
                        } else {
                            noAction(state)
                        }
                    }
                    // A new page load after Loaded does not return the state to Loading.
                    Event.ViewEvent.WebViewPageStartedLoading -> noAction(state)
                    is Event.AdReceived -> {
                        // Stay in Loading until the page has finished loading.
                        noAction(
                            State.Loading(
                                advertiserId = event.advertiserId,
                                campaignId = event.campaignId,
                                url = event.url
                            )
                        )
                    }
                    is Event.OnWebViewError -> {
                        // Reached when the URL fetch fails. The errorMessage is the throwable's
                        // message, or "unknown error" when the throwable has none.
                        State.Error plus Action.TrackAndShowErrorMessage(
                            errorType = "dsa_webview_url",
                            errorMessage = event.errorMessage
                        )
                    }
                    is Event.ConfigurationChanged -> {
                        // Orientation is stored only once the page is Loaded. Changes that arrive
                        // earlier are dropped, so isPortrait stays null until the next
                        // configuration change.
                        when (state) {
                            is State.Loaded -> noAction(
                                state.copy(
                                    isPortrait = event.isPortrait
                                )
                            )
                            State.Uninitialized,
                            is State.Loading,
                            State.Hide,
                            State.Error -> noAction(state)
                        }
                    }

                    is Event.KeyboardStateChanged -> {
                        // As with orientation, visibility is stored only in Loaded. The keyboard
                        // stream skips repeated values, so a state reported during Loading is not
                        // sent again. In that case isKeyboardVisible stays null until the keyboard
                        // next changes.
                        when (state) {
                            is State.Loaded -> noAction(
                                state.copy(
                                    isKeyboardVisible = event.isKeyboardVisible
                                )
                            )
                            State.Uninitialized,
                            is State.Loading,
                            State.Hide,
                            State.Error -> noAction(state)
                        }
                    }
                }
            },
            actionHandler = { action ->
                when (action) {
                    is Action.CloseView -> hide()
                    is Action.LoadExternalUrl -> {
                        // Opens the URL outside the web view through the router, with the activity
                        // as context.
                        browserRouter.launchBrowserWithUri(fragmentActivity, action.url, false, null, false)
                    }
                    is Action.TrackAndShowErrorMessage -> {
                        // Error states only record the failure here. Dismissal happens through
                        // webViewCloseObserver, which emits Error.
                        dsaErrorTracker.trackDSAError(
                            action.errorType,
                            action.errorMessage
                        )
                    }
                }
            }
        )

    /**
     * Emits only Hide or Error. Both are singletons, so distinctUntilChanged drops repeats: an
     * Error followed by another Error emits once.
     */
    fun webViewCloseObserver(): Flowable<State> {
        return stateObserver()
            .distinctUntilChanged()
            .filter { state ->
                (
                    (state is State.Hide) ||
                        (state is State.Error)
                    )
            }
            .map { it }
    }

    /**
     * Detaching is done through the factory; the CloseView action reaches this method.
     */
    fun hide() {
        viewDelegateFactory.detach()
    }

    private fun listenForKeyboardChanges() {
        // Repeated keyboard states are filtered out before they reach the state machine.
        keyboardStateProvider.keyboardStateObserver()
            .distinctUntilChanged()
            .directSubscribe { keyboardState ->
                stateMachine.pushEvent(Event.KeyboardStateChanged(keyboardState.isVisible))
            }
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // The portrait flag is the inverse of the helper's landscape check.
        stateMachine.pushEvent(
            Event.ConfigurationChanged(isPortrait = !experienceHelper.isLandscape())
        )
    }

    init {
        // The state machine is registered before rendering is wired up and before any event is
        // pushed. This lets the first pushed event go through a live machine.
        registerStateMachine(stateMachine)
        renderViewOnStateChange()
        registerWithContainer(viewDelegateFactory)

        // View events are moved to the main thread before entering the state machine.
        viewEventObserver()
            .observeOn(AndroidSchedulers.mainThread())
            .directSubscribe {
                stateMachine.pushEvent(it)
            }

        fetchDsaWebViewUrl()
        listenForKeyboardChanges()
    }

    private fun fetchDsaWebViewUrl() {
        // On success, AdReceived is pushed with the input ad's IDs and the parsed URI. On failure,
        // OnWebViewError is pushed instead.
        digitalServiceActApi.fetchDsaWebviewURL(dsaUrlInput).asyncSubscribe(
            { url ->
                stateMachine.pushEvent(
                    Event.AdReceived(
                        advertiserId = dsaUrlInput.ad.advertiserIDNS,
                        campaignId = dsaUrlInput.ad.campaignIDNS,
                        url = Uri.parse(url)
                    )
                )
            },
            { throwable ->
                stateMachine.pushEvent(
                    Event.OnWebViewError(
                        errorMessage = throwable.message ?: "unknown error"
                    )
                )
            }
        )
    }

    /**
     * Only Loading and Loaded carry ad data. Loaded adds layout flags that stay null until their
     * first reported change.
     */
    sealed class State : PresenterState, ViewDelegateState {

        object Uninitialized : State()

        object Hide : State()

        object Error : State()

        data class Loading(
            val advertiserId: String?,
            val campaignId: String?,
            val url: Uri
        ) : State()

        /**
         * Data class, so copy in the processor changes one flag and keeps the IDs and URL.
         */
        data class Loaded(
            val advertiserId: String?,
            val campaignId: String?,
            val url: Uri,
            val isPortrait: Boolean? = null,
            val isKeyboardVisible: Boolean? = null,
        ) : State()
    }

    /**
     * Side effects asked for by the processor and run by the action handler.
     */
    sealed class Action : PresenterAction {

        object CloseView : Action()

        data class LoadExternalUrl(val url: Uri) : Action()

        data class TrackAndShowErrorMessage(
            val errorType: String,
            val errorMessage: String
        ) : Action()
    }

    sealed class Event : StateUpdateEvent {

        sealed class ViewEvent : Event(), ViewDelegateEvent {

            object CloseWebView : ViewEvent()

            object WebViewPageStartedLoading : ViewEvent()

            object WebViewPageFinishedLoading : ViewEvent()

            object WebViewClientError : ViewEvent()

            /**
             * Turned into an Action.LoadExternalUrl with the same URI.
             */
            data class LoadExternalUrl(val url: Uri) : ViewEvent()

        }

        data class ConfigurationChanged(
            val isPortrait: Boolean,
        ) : Event()

        data class KeyboardStateChanged(val isKeyboardVisible: Boolean) : Event()

        /**
         * The IDs come straight from the input ad and may be null.
         */
        data class AdReceived(
            val advertiserId: String?,
            val campaignId: String?,
            val url: Uri,
        ) : Event()

        /**
         * Pushed by the failed URL fetch. It extends ViewEvent, so it is also a ViewDelegateEvent.
         */
        data class OnWebViewError(val errorMessage: String) : ViewEvent()
    }
}
