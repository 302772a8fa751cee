/*
 * Shows a sub-only error view over the live player and keeps it in step with the channel's watch
 * restriction, the stream manifest and the player's minimized mode. Watch-eligibility, manifest
 * and player-mode streams become update events on one state machine, and a sub-only restriction
 * first triggers an asynchronous subscription-eligibility lookup. The machine's state decides what
 * is rendered, and its actions inflate or detach the view through the factory. A subscribe click
 * is forwarded as a commerce request to show subscription options.
 */
package tv.twitch.android.feature.theatre.refactor

import androidx.annotation.VisibleForTesting
import javax.inject.Inject
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.presenter.viewEventObserver
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.commerce.SubscriptionScreen
import tv.twitch.android.models.player.isMiniOrPipPlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.subscriptions.SubscribeButtonTrackingMetadata
import tv.twitch.android.models.subscriptions.SubscriptionPageType
import tv.twitch.android.shared.manifest.fetcher.pub.ManifestResponse
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadataProvider
import tv.twitch.android.shared.player.presenters.StreamPlayerPresenter
import tv.twitch.android.shared.player.viewdelegates.SubOnlyLiveErrorViewDelegate
import tv.twitch.android.shared.subscriptions.pub.ISubscriptionEligibilityFetcher
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.shared.theatre.data.pub.model.TheatreCommerceRequest
import tv.twitch.android.shared.theatre.data.pub.model.TheatreWatchEligibility
import tv.twitch.android.util.NullableUtils

class SubOnlyLivePresenter @Inject constructor(
    private val viewDelegateFactory: SubOnlyLiveViewDelegateFactory,
    private val accountManager: TwitchAccountManager,
    private val subscriptionEligibilityFetcher: ISubscriptionEligibilityFetcher,
    private val playerModeProvider: PlayerModeProvider,
    private val watchEligibilityProvider: DataProvider<TheatreWatchEligibility>,
    private val commerceRequestUpdater: DataUpdater<TheatreCommerceRequest>,
    private val streamPlayerPresenter: StreamPlayerPresenter,
    private val chatModeMetadataProvider: ChatModeMetadataProvider
) : RxPresenter<SubOnlyLivePresenter.State, SubOnlyLiveErrorViewDelegate>() {

    /**
     * The starting state reads login status and player mode once, at construction; it holds no
     * stream or manifest, so the view is not rendered until events supply them.
     */
    private val stateMachine: StateMachine<State, UpdateEvent, Action> =
        StateMachine(
            State(
                isUserLoggedIn = accountManager.isLoggedIn(),
                isMinimized = playerModeProvider.activePlayerMode.isMiniOrPipPlayerMode()
            ),
            actionHandler = ::handleAction,
            processor = ::processStateUpdate
        )

    /**
     * These subscriptions are set up once, when the presenter is created, so every input feeds the
     * same state machine for the presenter's whole life.
     */
    init {
        renderStates()
        registerStateMachine(stateMachine)
        registerWithContainer(viewDelegateFactory)
        observeManifestUpdates()
        observeViewEvents()
        observeWatchEligibility()
        observePlayerMode()
    }

    private fun renderStates() {
        // The view is rendered only when the state says to show and a stream model is present;
        // otherwise nothing is rendered and the view keeps whatever it showed last.
        viewAndStateObserver().directSubscribe { (viewDelegate, stateModel: State) ->
            if (stateModel.shouldShow()) {
                stateModel.streamModel?.let { model ->
                    viewDelegate.render(
                        SubOnlyLiveErrorViewDelegate.State(
                            isUserLoggedIn = stateModel.isUserLoggedIn,
                            streamModel = model,
                            isEligibleForSubPurchase = stateModel.isEligibleForSubPurchase,
                            isMinimized = stateModel.isMinimized
                        )
                    )
                }
            }
        }
    }

    @VisibleForTesting
    fun processStateUpdate(state: State, event: UpdateEvent): StateAndAction<State, Action> {
        // Each event only copies the previous state, so fields an event does not carry are kept.
        // SubGatingDisabled clears the stream model and always asks to detach the view, even if it
        // was never inflated.
        return when (event) {
            is UpdateEvent.SubOnlyGated -> {
                // Login status and minimized mode are read again here rather than taken from the
                // event, so the gated state reflects them as they are when the eligibility result
                // arrives.
                val newState = state.copy(
                    isUserLoggedIn = accountManager.isLoggedIn(),
                    streamModel = event.streamModel,
                    isEligibleForSubPurchase = event.isEligibleForSubPurchase,
                    isMinimized = playerModeProvider.activePlayerMode.isMiniOrPipPlayerMode()
                )
                // The condition holds only on a change from not shown to shown. For example, a
                // second gated event while the view is already shown leaves it false, so no
                // further inflate is requested.
                newState + NullableUtils.ifTrue(newState.shouldShow() && !state.shouldShow()) {
                    Action.InflateView
                }
            }
            is UpdateEvent.ManifestUpdated -> {
                val newState = state.copy(
                    manifestResponse = event.manifestResponse
                )
                // The manifest can be what moves the state into showing, so it uses the same
                // hidden-to-shown check as the gated event.
                newState + NullableUtils.ifTrue(newState.shouldShow() && !state.shouldShow()) {
                    Action.InflateView
                }
            }
            is UpdateEvent.MinimizedPlayerChanged -> {
                // Changing the minimized flag needs no inflate or detach; the updated state only
                // re-renders the view.
                state.copy(isMinimized = event.isMinimized).noAction()
            }
            is UpdateEvent.SubGatingDisabled -> state.copy(streamModel = null) + Action.DeflateView
        }
    }

    private fun observeManifestUpdates() {
        streamPlayerPresenter.manifestObservable
            .directSubscribe {
                // Every manifest the player emits is passed on unchanged; whether the view should
                // show is decided in the state, not here.
                stateMachine.pushEvent(UpdateEvent.ManifestUpdated(it))
            }
    }

    private fun observeViewEvents() {
        viewEventObserver().directSubscribe { viewEvent ->
            when (viewEvent) {
                is SubOnlyLiveErrorViewDelegate.Event.SubscribeButtonClicked -> {
                    // Chat mode metadata is read at the moment of the click, and the button's
                    // string resource is passed along as tracking metadata.
                    commerceRequestUpdater.pushUpdate(
                        TheatreCommerceRequest.ShowSubscriptionOptionsRequested(
                            subscriptionPageType = SubscriptionPageType.SubscribePageType,
                            subscribeButtonTrackingMetadata = SubscribeButtonTrackingMetadata(
                                buttonStringRes = viewEvent.buttonStringRes
                            ),
                            subscriptionScreen = SubscriptionScreen.THEATRE_MODE,
                            chatModeMetadata = chatModeMetadataProvider.getChatModeMetadata()
                        )
                    )
                }
            }
        }
    }

    private fun observeWatchEligibility() {
        // A sub-only restriction does not change state directly; it starts an eligibility lookup
        // whose result becomes the gated event. No restriction and age gating both clear sub
        // gating. Any other eligibility value is ignored and the current state is kept.
        watchEligibilityProvider.dataObserver().directSubscribe { watchEligibility ->
            when (watchEligibility) {
                is TheatreWatchEligibility.Restricted.SubOnly -> {
                    fetchSubPurchaseEligibility(watchEligibility.streamModel)
                }
                is TheatreWatchEligibility.NoRestrictions, is TheatreWatchEligibility.Restricted.AgeGating -> {
                    stateMachine.pushEvent(UpdateEvent.SubGatingDisabled)
                }
                else -> {
                    // no-op
                }
            }
        }
    }

    private fun observePlayerMode() {
        // Player-mode changes are observed only while the presenter is active and attached. The
        // mode is reduced to a minimized flag and repeats are dropped, so only real flips become
        // events.
        onActiveAndAttachedObservable().switchMapFlowable(
            playerModeProvider.playerModeObserver().map { it.isMiniOrPipPlayerMode() }.distinctUntilChanged()
        ).directSubscribe { isMinimized ->
            stateMachine.pushEvent(UpdateEvent.MinimizedPlayerChanged(isMinimized))
        }
    }

    private fun fetchSubPurchaseEligibility(streamModel: StreamModel) {
        // If the lookup fails, the stream is still treated as gated, with purchase eligibility set
        // to false, so the view can show without the purchase option.
        subscriptionEligibilityFetcher.isEligibleForSubscription(streamModel.channelId)
            .asyncSubscribe(
                { isEligible ->
                    stateMachine.pushEvent(UpdateEvent.SubOnlyGated(isEligible, streamModel))
                },
                { stateMachine.pushEvent(UpdateEvent.SubOnlyGated(false, streamModel)) }
            )
    }

    @VisibleForTesting
    fun handleAction(action: Action) {
        when (action) {
            is Action.InflateView -> {
                // The factory inflates the view; rendering then happens through the view-and-state
                // subscription.
                viewDelegateFactory.inflate()
            }
            is Action.DeflateView -> {
                // Detaching removes the view, and the state no longer holds a stream model, so it
                // is not rendered again until a new gated event arrives.
                viewDelegateFactory.detach()
            }
        }
    }

    sealed class Action : PresenterAction {
        object InflateView : Action()
        object DeflateView : Action()
    }

    /**
     * The manifest field is the only one whose sole writer is the manifest event; the gated event
     * sets the other four.
     */
    data class State(
        val isUserLoggedIn: Boolean = false,
        val streamModel: StreamModel? = null,
        val isEligibleForSubPurchase: Boolean = false,
        val isMinimized: Boolean = false,
        val manifestResponse: ManifestResponse? = null
    ) : PresenterState {
        /**
         * Showing depends only on the stream model and the manifest; login, purchase eligibility
         * and minimized mode change how the view looks, not whether it is shown.
         */
        fun shouldShow(): Boolean {
            return isSubOnlyPreviewExpired(streamModel, manifestResponse)
        }
    }

    /**
     * Each event carries only the data it changes, and processStateUpdate merges that data into
     * the existing state.
     */
    sealed class UpdateEvent : StateUpdateEvent {
        object SubGatingDisabled : UpdateEvent()
        data class SubOnlyGated(
            val isEligibleForSubPurchase: Boolean,
            val streamModel: StreamModel
        ) : UpdateEvent()

        data class ManifestUpdated(
            val manifestResponse: ManifestResponse
        ) : UpdateEvent()

        data class MinimizedPlayerChanged(
            val isMinimized: Boolean
        ) : UpdateEvent()
    }
}
