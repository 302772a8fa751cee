/*
 * Shows a watch-party overlay that either asks the viewer to log in with Amazon or says the
 * content is region blocked, and turns login and playback-token results into auth events for the
 * caller. A state machine starts Uninitialized and moves to AuthRequired once startAuthFlow
 * supplies a channel. Login results come from a stored token or from the login SDK's result
 * stream; each waits for that AuthRequired state, then uses its channel id to request a playback
 * token, and the response sets the overlay's auth state. State changes are rendered on the main
 * thread, and processed update events are mapped into AuthEvents, merged with click events from a
 * dispatcher.
 */
package tv.twitch.android.feature.theatre.watchparty.auth

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerViewFactory
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.watchparties.PrimeVideoContentMetadataModel
import tv.twitch.android.models.watchparties.WatchPartyPlaybackInfo
import tv.twitch.android.models.watchparties.WatchPartyPlaybackResponse
import tv.twitch.android.shared.amazon.login.AmazonLoginSdkWrapper
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.watch.party.pub.UserWatchPartyApi
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

class WatchPartyAuthOverlayPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val amazonLoginSdkWrapper: AmazonLoginSdkWrapper,
    private val analyticsTracker: AnalyticsTracker,
    private val toastUtil: ToastUtil,
    private val userWatchPartyApi: UserWatchPartyApi,
    val viewDelegateFactory: WatchPartyAuthViewDelegateFactory
) : RxPresenter<WatchPartyAuthOverlayPresenter.State, WatchPartyAuthOverlayViewDelegate>() {

    /**
     * Holds the subscription to the SDK's login-result stream that init starts.
     */
    private var loginDisposable by AutoDisposeProperty()
    /**
     * Carries click-driven events straight to authEventObserver without going through the state
     * machine.
     */
    private val authEventDispatcher = EventDispatcher<AuthEvent>()

    private val stateUpdater = object :
        StateUpdater<State, UpdateEvent>(State.Uninitialized) {
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            // Transition table. For example, Uninitialized plus ChannelInfoUpdated(channel) gives
            // AuthRequired(Hidden, channel), and a RegionBlocked response after that gives
            // AuthRequired(RegionBlocked, channel).
            return when (currentState) {
                is State.Uninitialized -> when (updateEvent) {
                    is UpdateEvent.ChannelInfoUpdated -> State.AuthRequired(
                        AuthState.Hidden,
                        updateEvent.channel
                    )
                    // Ignored until the channel is known
                    is UpdateEvent.AmazonLoginRequested -> {
                        currentState
                    }
                    is UpdateEvent.WatchPartyPlaybackResponseReceived -> {
                        // Dropped for the same reason; both login paths wait for an AuthRequired
                        // state before they request a token, so a response should not reach this
                        // branch.
                        currentState
                    }
                }
                is State.AuthRequired -> when (updateEvent) {
                    is UpdateEvent.AmazonLoginRequested -> currentState.copy(
                        authState = AuthState.LoginWithAmazon
                    )
                    is UpdateEvent.WatchPartyPlaybackResponseReceived -> {
                        // ShowNoPrime and Unknown both return the overlay to the login prompt.
                        // Unknown also stands for any failed token request, as
                        // onAmazonLoginCompleted maps errors to it.
                        val authState = when (updateEvent.response) {
                            is WatchPartyPlaybackResponse.Eligible -> AuthState.Hidden
                            is WatchPartyPlaybackResponse.RegionBlocked -> AuthState.RegionBlocked
                            is WatchPartyPlaybackResponse.ShowNoPrime,
                            is WatchPartyPlaybackResponse.Unknown -> AuthState.LoginWithAmazon
                        }
                        // Only authState changes; the channel stays the one first supplied.
                        currentState.copy(authState = authState)
                    }
                    // The channel is kept once set
                    is UpdateEvent.ChannelInfoUpdated -> currentState
                }
            }
        }
    }

    init {
        registerViewFactory(viewDelegateFactory)
        registerStateUpdater(stateUpdater)
        // Pairs the attached view with the latest state, so each state change re-renders on the
        // main thread.
        directSubscribe(viewAndStateObserver().mainThread()) { (viewDelegate, state) ->
            onPresenterStateChanged(viewDelegate, state)
        }
        // Started in init, so results of a login launched through launchAmazonLogin are caught
        // even while no view is attached.
        observeAmazonLoginEvents()
    }

    sealed class State : PresenterState {
        object Uninitialized : State()
        data class AuthRequired(
            val authState: AuthState,
            val channel: ChannelInfo
        ) : State()
    }

    /**
     * Inputs to the state machine; the same events also reach authEventObserver through the
     * updater's side-effect stream.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        data class ChannelInfoUpdated(val channel: ChannelInfo) : UpdateEvent()
        object AmazonLoginRequested : UpdateEvent()
        /**
         * The access token rides along so authEventObserver can hand it to the caller inside
         * AmazonAuthSucceeded.
         */
        data class WatchPartyPlaybackResponseReceived(
            val accessToken: String,
            val response: WatchPartyPlaybackResponse
        ) : UpdateEvent()
    }

    sealed class AuthState {
        object LoginWithAmazon : AuthState()
        object RegionBlocked : AuthState()
        object Hidden : AuthState()
    }

    /**
     * Outputs for the caller: the first three and the last come from state transitions, the two
     * click events from authEventDispatcher.
     */
    sealed class AuthEvent {
        data class AmazonAuthSucceeded(
            val metadata: PrimeVideoContentMetadataModel,
            val accessToken: String,
            val playbackToken: String,
            val playbackInfo: WatchPartyPlaybackInfo
        ) : AuthEvent()
        object ShowRegionBlockUpsell : AuthEvent()
        object ShowNoPrime : AuthEvent()
        object BrowseOtherWatchPartiesClicked : AuthEvent()
        object LoginOrSignUpClicked : AuthEvent()
        object AmazonLoginRequested : AuthEvent()
    }

    private fun observeAmazonLoginEvents() {
        // Error results are logged after they pass through; each result then takes the channel id
        // from the first AuthRequired state and is turned into an update event by
        // onAmazonLoginCompleted.
        loginDisposable = amazonLoginSdkWrapper.observeLoginResults()
            .mainThread()
            .doAfterSuccess { tryLogAmazonLoginError(it) }
            .flatMap { loginResult ->
                stateObserver()
                    .ofType(State.AuthRequired::class.java)
                    .firstOrError()
                    .flatMap { onAmazonLoginCompleted(it.channel.id, loginResult) }
            }
            .safeSubscribe { event -> stateUpdater.pushStateUpdate(event) }
    }

    override fun attach(viewDelegate: WatchPartyAuthOverlayViewDelegate) {
        super.attach(viewDelegate)
        // Button clicks are paired with the latest AuthRequired state; clicks before a channel is
        // set are dropped, since withLatestFrom has no state to combine yet. Disposed on detach,
        // so re-attaching does not stack subscriptions.
        directSubscribe(
            viewDelegate.eventObserver()
                .ofType(WatchPartyAuthOverlayViewDelegate.Event.ActionButtonClicked::class.java)
                .withLatestFrom(stateObserver().ofType(State.AuthRequired::class.java)) { _, state -> state }
                .switchMapMaybe { onActionButtonClicked(it) },
            DisposeOn.VIEW_DETACHED
        ) { event -> stateUpdater.pushStateUpdate(event) }
    }

    fun show() {
        // Inflates the overlay's view through the factory.
        viewDelegateFactory.inflate()
    }

    fun startAuthFlow(channel: ChannelInfo) {
        // The channel is pushed first, so the token lookup below finds an AuthRequired state.
        stateUpdater.pushStateUpdate(UpdateEvent.ChannelInfoUpdated(channel))
        maybeShowAmazonAuthOverlay()
    }

    fun launchAmazonLogin() {
        amazonLoginSdkWrapper.launchAmazonLogin()
    }

    fun signOut() {
        // A successful sign-out pushes AmazonLoginRequested, which switches an AuthRequired
        // overlay to the login prompt; a failed one only shows a toast.
        asyncSubscribe(amazonLoginSdkWrapper.signOut()) { result ->
            when (result) {
                is AmazonLoginSdkWrapper.SignOutResult.Success -> {
                    stateUpdater.pushStateUpdate(UpdateEvent.AmazonLoginRequested)
                }
                is AmazonLoginSdkWrapper.SignOutResult.Error -> {
                    toastUtil.showToast(R.string.amazon_prime_logout_error)
                }
            }
        }
    }

    fun hide() {
        viewDelegateFactory.detach()
    }

    fun authEventObserver(): Flowable<AuthEvent> {
        // Maps each processed update event to at most one AuthEvent. For example, an Eligible
        // response becomes AmazonAuthSucceeded with its metadata, playback token and info plus the
        // access token, while Unknown responses and ChannelInfoUpdated produce nothing.
        return stateUpdater.sideEffectObserver
            .flatMapMaybe { transition ->
                val (_, _, event) = transition

                val authEvent = when (event) {
                    is UpdateEvent.AmazonLoginRequested -> AuthEvent.AmazonLoginRequested
                    is UpdateEvent.WatchPartyPlaybackResponseReceived -> {
                        when (val response = event.response) {
                            is WatchPartyPlaybackResponse.Eligible -> {
                                AuthEvent.AmazonAuthSucceeded(
                                    response.primeVideoContentMetadata,
                                    event.accessToken,
                                    response.playbackToken,
                                    response.playbackInfo
                                )
                            }
                            is WatchPartyPlaybackResponse.RegionBlocked -> AuthEvent.ShowRegionBlockUpsell
                            is WatchPartyPlaybackResponse.ShowNoPrime -> AuthEvent.ShowNoPrime
                            else -> null
                        }
                    }
                    else -> null
                }

                // A null result becomes an empty Maybe, so flatMapMaybe emits nothing for it.
                authEvent?.let { Maybe.just(it) } ?: Maybe.empty()
            }
            .mergeWith(authEventDispatcher.eventObserver())
    }

    private fun maybeShowAmazonAuthOverlay() {
        // If getToken yields a stored Amazon login result, it is run through
        // onAmazonLoginCompleted for the current channel, and the response decides whether the
        // overlay appears; with no result the state stays Hidden.
        directSubscribe(
            amazonLoginSdkWrapper.getToken(activity)
                .flatMap { loginResult ->
                    stateObserver()
                        .ofType(State.AuthRequired::class.java)
                        .firstElement()
                        .flatMapSingle { onAmazonLoginCompleted(it.channel.id, loginResult) }
                }
                .mainThread()
        ) { event -> stateUpdater.pushStateUpdate(event) }
    }

    private fun onPresenterStateChanged(
        viewDelegate: WatchPartyAuthOverlayViewDelegate,
        state: State
    ) {
        // Uninitialized and Hidden give null, and render is then not called.
        val viewDelegateState = when (state) {
            is State.Uninitialized -> null
            is State.AuthRequired -> {
                when (state.authState) {
                    is AuthState.Hidden -> null
                    is AuthState.LoginWithAmazon -> {
                        WatchPartyAuthOverlayViewDelegate.State(
                            R.string.watch_party_auth_overlay_title,
                            R.string.watch_party_auth_overlay_button_label
                        )
                    }
                    is AuthState.RegionBlocked -> {
                        WatchPartyAuthOverlayViewDelegate.State(
                            R.string.watch_party_region_block_overlay_title,
                            R.string.watch_party_region_block_overlay_button_label
                        )
                    }
                }
            }
        }
        viewDelegateState?.let { viewDelegate.render(it) }
    }

    /**
     * Always returns empty; the button only triggers side effects, and any later login result
     * arrives through observeAmazonLoginEvents.
     */
    private fun onActionButtonClicked(authState: State.AuthRequired): Maybe<UpdateEvent> {
        return when (authState.authState) {
            is AuthState.Hidden -> Maybe.empty()
            is AuthState.LoginWithAmazon -> {
                authEventDispatcher.pushEvent(AuthEvent.LoginOrSignUpClicked)
                amazonLoginSdkWrapper.launchAmazonLogin()
                Maybe.empty()
            }
            is AuthState.RegionBlocked -> {
                authEventDispatcher.pushEvent(AuthEvent.BrowseOtherWatchPartiesClicked)
                Maybe.empty()
            }
        }
    }

    internal fun onAmazonLoginCompleted(
        channelId: Int,
        result: AmazonLoginSdkWrapper.LoginResult
    ): Single<UpdateEvent> {
        return when (result) {
            is AmazonLoginSdkWrapper.LoginResult.Success -> {
                // The token request runs through async(), and any error becomes Unknown, so this
                // Single does not fail and the overlay falls back to the login prompt.
                userWatchPartyApi
                    .getPlaybackToken(channelId, result.accessToken)
                    .async()
                    .onErrorReturn { WatchPartyPlaybackResponse.Unknown }
                    .map { response -> UpdateEvent.WatchPartyPlaybackResponseReceived(result.accessToken, response) }
            }
            is AmazonLoginSdkWrapper.LoginResult.Cancel,
            is AmazonLoginSdkWrapper.LoginResult.Error -> Single.just(UpdateEvent.AmazonLoginRequested)
        }
    }

    private fun tryLogAmazonLoginError(result: AmazonLoginSdkWrapper.LoginResult) {
        // Network errors are not logged; other Error results send their category and type strings,
        // either of which may be null.
        if (result is AmazonLoginSdkWrapper.LoginResult.Error &&
            result.category != AmazonLoginSdkWrapper.LoginResult.Error.Category.NETWORK
        ) {
            analyticsTracker.trackEvent(
                "pv_amazon_auth_error",
                mapOf(
                    "error_category" to result.category?.loggingString,
                    "error_type" to result.type?.loggingString
                )
            )
        }
    }
}
