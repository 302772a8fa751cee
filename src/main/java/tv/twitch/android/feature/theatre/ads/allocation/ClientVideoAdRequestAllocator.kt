/*
 * Turns client ad requests into dispatched video ad requests, using a state machine that needs a
 * manifest, a channel, a player mode and a playable before it can act. Events come from the
 * provider streams subscribed in init and from requestAd. A request that arrives before that data
 * is complete waits in AdRequested and starts a five-second timer; if the timer fires first, the
 * machine returns to Inactive and reports a non-fatal error. A request with complete data moves to
 * RequestingAd and triggers a channel metadata fetch, which either emits a FulFillAdRequest action
 * or falls back to Bound. That action is paired with the latest mature-gating model and is
 * dispatched only when the stream is not gated.
 */
package tv.twitch.android.feature.theatre.ads.allocation

import androidx.annotation.StringRes
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.dagger.scopes.FragmentScope
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.mvp.presenter.PresenterAction
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateAndAction
import tv.twitch.android.core.mvp.presenter.StateMachine
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.noAction
import tv.twitch.android.core.mvp.presenter.plus
import tv.twitch.android.core.mvp.presenter.registerStateMachine
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.feature.theatre.R
import tv.twitch.android.models.ads.AdsPlayable
import tv.twitch.android.models.ads.ClientAdRequestMetadata
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.models.channel.ChannelMetadata
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.player.PlayerMode
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ads.VideoAdManager
import tv.twitch.android.shared.ads.models.AdPlayerType
import tv.twitch.android.shared.ads.models.AdRequest
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.BaseAdRequestInfo
import tv.twitch.android.shared.ads.models.context.AdSessionManifest
import tv.twitch.android.shared.api.pub.channel.IChannelApi
import tv.twitch.android.shared.player.presenters.IAdPlayerPresenter
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.util.LogTag

/**
 * Video ad request allocator used in client allocated ads.
 */
@FragmentScope
class ClientVideoAdRequestAllocator @Inject constructor(
    private val channelApi: IChannelApi,
    private val videoAdManager: VideoAdManager,
    private val crashReporterUtil: CrashReporterUtil,
    playerModeProvider: PlayerModeProvider,
    private val channelModelProvider: DataProvider<ChannelModel>,
    playableProvider: DataProvider<AdsPlayable>,
    @Named(FeatureModuleBindings.CLIENT_ALLOCATED_ADS_ENABLED) enabled: Boolean,
    private val matureGatingProvider: DataProvider<MatureGatingModel>,
    private val playerPresenter: IAdPlayerPresenter,
    private val adSessionContextProvider: AdSessionContextProvider,
) : RxPresenter<ClientVideoAdRequestAllocator.State, BaseViewDelegate>() {
    /**
     * States of the allocator. Disabled is terminal, because the processor returns it unchanged
     * for every event. The usual path is Inactive to Bound to RequestingAd and back to Bound. When
     * a request arrives before the data is complete, the path is Inactive to AdRequested to
     * RequestingAd, or AdRequested back to Inactive when the timer fires.
     */
    sealed class State : PresenterState {
        /**
         * Ad allocation is disabled so ignore all ad requests.
         */
        object Disabled : State()

        /**
         * Waiting to receive all state required to request ads. This does not include receiving all metadata.
         */
        data class Inactive(
            val manifest: AdSessionManifest? = null,
            val channel: ChannelModel? = null,
            val playerMode: PlayerMode? = null,
            val playable: AdsPlayable? = null,
        ) : State() {
            /**
             * Renders each field as 1 when present and 0 when null, for example "manifest: 1,
             * channel: 0, playerMode: 1, playable: 1". It is embedded in the timeout error so the
             * report shows which inputs never arrived.
             */
            fun toSimpleString() =
                "manifest: ${if (manifest != null) "1" else "0"}, " +
                    "channel: ${if (channel != null) "1" else "0"}, " +
                    "playerMode: ${if (playerMode != null) "1" else "0"}, " +
                    "playable: ${if (playable != null) "1" else "0"}"
        }

        /**
         * All state required to request ads has been received.
         */
        data class Bound(
            val manifest: AdSessionManifest,
            val channel: ChannelModel,
            val playerMode: PlayerMode,
            val playable: AdsPlayable,
        ) : State()

        /**
         * Ad has been requested but the allocator is still waiting to get enough state to make the request.
         */
        data class AdRequested(
            val inactiveState: Inactive,
            val clientAdRequestMetadata: ClientAdRequestMetadata,
            val adRequest: AdRequest,
        ) : State()

        /**
         * The ad request is being dispatched. Holds all the state required in order to dispatch the ad request.
         */
        data class RequestingAd(
            val boundState: Bound,
            val clientAdRequestMetadata: ClientAdRequestMetadata,
            val adRequest: AdRequest,
        ) : State()
    }

    /**
     * Inputs to the processor. The four *Updated events come from the subscriptions started in
     * init, AdRequested comes from requestAd, the ChannelMetadata events come from
     * updateChannelMetadata, and AdRequestTimedOut comes from the timer.
     */
    sealed class Event : StateUpdateEvent {
        data class ManifestUpdated(val manifest: AdSessionManifest) : Event()
        data class PlayerModeUpdated(val playerMode: PlayerMode) : Event()
        data class ChannelUpdated(val channel: ChannelModel) : Event()
        data class PlayableUpdated(val playable: AdsPlayable) : Event()
        /**
         * A public ad request. When it carries a manifest, that manifest is applied before the
         * request is handled, so the request can go out at once if the other three inputs are
         * already known.
         */
        data class AdRequested(
            val clientAdRequestMetadata: ClientAdRequestMetadata,
            val adRequest: AdRequest,
            /**
             * Optional manifest used to bind the state before handling this ad request.
             */
            val manifest: AdSessionManifest? = null,
        ) : Event()
        /**
         * Pushed when the metadata fetch errors. In RequestingAd it drops the pending request and
         * returns to its Bound state without reporting anything; in every other state it is
         * ignored.
         */
        object ChannelMetadataUpdateFailure : Event()
        /**
         * Carries the fetched metadata. It fulfils the request only in RequestingAd and is
         * reported as an error in Bound, Inactive and AdRequested.
         */
        data class ChannelMetadataUpdate(val channelMetadata: ChannelMetadata) : Event()

        /**
         * Fired when [TIMEOUT_AFTER_REQUESTED_DURATION] elapses after requesting an ad from the [Inactive] state.
         */
        object AdRequestTimedOut : Event()
    }

    /**
     * Side effects emitted by the processor and run by actionHandler. FulFillAdRequest is the one
     * exception: it is consumed from observeActions in fulfillAdRequestsWhenNotMatureGated instead
     * of in actionHandler.
     */
    sealed class Action : PresenterAction {
        /**
         * Logged through the crash reporter under the ads tag, together with the string resource
         * that describes the error.
         */
        data class ReportNonFatalError(val throwable: Throwable, @StringRes val errorMessageResId: Int) : Action()
        /**
         * Starts the channel metadata fetch for the channel held in the bound state.
         */
        data class UpdateChannelAdInfo(val channel: ChannelModel) : Action()
        /**
         * Everything dispatchAdRequest needs. The state at the moment of emission is kept so that
         * later state changes do not alter a request that is already in flight.
         */
        data class FulFillAdRequest(
            val adRequest: AdRequest,
            val boundState: State.Bound,
            val clientAdRequestMetadata: ClientAdRequestMetadata,
            val channelMetadata: ChannelMetadata,
        ) : Action()

        /**
         * Asks actionHandler to start the timer that later pushes AdRequestTimedOut.
         */
        object StartAdRequestedTimeout : Action()
    }

    /**
     * Holds the subscription of the pending request timer. It is set by startAdRequestedTimeout
     * and cleared to null when the request advances to a metadata fetch or reaches the gating
     * check.
     */
    private var adRequestTimeoutDisposable by AutoDisposeProperty()

    /**
     * Events go into the processor, which returns a new state and an optional action;
     * actionHandler then runs that action. The pure transition functions below build that state
     * and action, and the side-effecting methods push events back in.
     */
    private val stateMachine =
        StateMachine<State, Event, Action>(
            initialState = initialState(enabled),
            actionHandler = { action ->
                when (action) {
                    is Action.ReportNonFatalError -> {
                        // The same path reports a request that arrives while another is active,
                        // metadata that arrives in the wrong state, and a request that timed out.
                        crashReporterUtil.logTaggedNonFatalException(
                            tag = LogTag.ADS,
                            throwable = action.throwable,
                            errorRes = action.errorMessageResId,
                        )
                    }
                    is Action.UpdateChannelAdInfo -> {
                        // The request has data enough to proceed, so the waiting timer is cleared
                        // here. Otherwise a timeout could later fire while the machine is already
                        // in RequestingAd or Bound.
                        adRequestTimeoutDisposable = null
                        // The fetch result comes back asynchronously as an event. The
                        // FulFillAdRequest action therefore comes from that later event, not from
                        // this one.
                        updateChannelMetadata(action.channel)
                    }
                    is Action.StartAdRequestedTimeout -> startAdRequestedTimeout()
                    is Action.FulFillAdRequest -> Unit // Reacted to in fulfillAdRequestsWhenNotMatureGated
                }
            },
            processor = { state, event ->
                when {
                    // Checked before the event type, so a disabled allocator ignores every event,
                    // including ad requests and data updates.
                    state is State.Disabled -> noAction(state)
                    // Each data update is routed to a function that stores the value in whatever
                    // state the machine is in. If the update completes the data of a waiting
                    // AdRequested, that function also advances the request.
                    event is Event.ManifestUpdated -> updateManifest(state, event.manifest)
                    event is Event.PlayerModeUpdated -> updatePlayerMode(state, event.playerMode)
                    event is Event.ChannelUpdated -> updateChannelModel(state, event.channel)
                    event is Event.PlayableUpdated -> updatePlayable(state, event.playable)
                    // This is the only event that starts a request, and only the Inactive and
                    // Bound states accept it.
                    event is Event.AdRequested -> maybeRequestAd(state, event)
                    event is Event.ChannelMetadataUpdate -> maybeFulFillAdRequest(state, event)
                    // A failed metadata fetch abandons the current request but keeps the data
                    // already bound.
                    event is Event.ChannelMetadataUpdateFailure -> revertToBoundState(state)
                    // Has an effect only if the request is still in AdRequested. Any other state
                    // means the request already progressed or was cleared.
                    event is Event.AdRequestTimedOut -> cancelAdRequestIfNotFulfilled(state)
                    else -> throw NoWhenBranchMatchedException()
                }
            },
        ).also { registerStateMachine(it) }

    /**
     * Subscriptions start after stateMachine is initialised, because property initialisers run
     * before this block and every callback pushes into the machine. The gating subscription is set
     * up before the manifest observer, so it is listening for FulFillAdRequest actions before any
     * manifest can bind the state.
     */
    init {
        observePlayerModeUpdates(playerModeProvider)
        observeChannelModelUpdates(channelModelProvider)
        observePlayableModelUpdates(playableProvider)
        fulfillAdRequestsWhenNotMatureGated()
        observeManifestUpdates(playerPresenter.successfulManifestObserver())
    }

    /**
     * Entry point for callers; it only enqueues the event, so the outcome is decided by the
     * current state inside the processor.
     */
    fun requestAd(
        clientAdRequestMetadata: ClientAdRequestMetadata,
        adRequest: AdRequest,
        manifest: AdSessionManifest? = null,
    ) {
        // The optional manifest travels inside the event, so binding and requesting happen in the
        // same transition rather than in two separate events.
        stateMachine.pushEvent(Event.AdRequested(clientAdRequestMetadata, adRequest, manifest))
    }

    /**
     * With the feature flag off, the machine starts and stays in Disabled.
     */
    private fun initialState(enabled: Boolean) = if (enabled) State.Inactive() else State.Disabled

    /**
     * Decides what a new request does from the current state. Only Inactive and Bound can accept
     * it; any state already holding a request reports an error and keeps the request it has.
     */
    private fun maybeRequestAd(
        state: State,
        requested: Event.AdRequested,
    ): StateAndAction<State, Action> {
        return when (state) {
            is State.Disabled -> noAction(state)
            is State.Inactive -> {
                // Applying the supplied manifest first lets a request complete the state in one
                // step. For example, Inactive with a channel, player mode and playable, plus a
                // request carrying a manifest, becomes Bound and then RequestingAd.
                if (requested.manifest != null) {
                    // The action half is discarded because updateManifest on an Inactive state
                    // returns its state with no action.
                    val (updatedState, _) = updateManifest(state, requested.manifest)
                    // The recursion ends after one level, since the Bound branch returns directly.
                    if (updatedState is State.Bound) {
                        // If a manifest is included in this request and the rest of the state is still present, then
                        // eagerly fire this ad request.
                        maybeRequestAd(
                            state = updatedState,
                            requested = requested,
                        )
                    } else {
                        // The manifest is still missing one of the other inputs, so it is stored
                        // in the waiting state and the timeout is armed.
                        plus(
                            State.AdRequested(
                                inactiveState = state.copy(manifest = requested.manifest),
                                clientAdRequestMetadata = requested.clientAdRequestMetadata,
                                adRequest = requested.adRequest,
                            ),
                            Action.StartAdRequestedTimeout,
                        )
                    }
                } else {
                    // Without a manifest, the request waits with the data gathered so far until
                    // the update events fill in the rest or the timer fires.
                    plus(
                        State.AdRequested(
                            inactiveState = state,
                            clientAdRequestMetadata = requested.clientAdRequestMetadata,
                            adRequest = requested.adRequest,
                        ),
                        Action.StartAdRequestedTimeout,
                    )
                }
            }
            is State.Bound -> {
                // All data is present, so the request moves straight to a metadata fetch, and no
                // timeout is armed on this path.
                plus(
                    State.RequestingAd(
                        boundState = state,
                        clientAdRequestMetadata = requested.clientAdRequestMetadata,
                        adRequest = requested.adRequest,
                    ),
                    Action.UpdateChannelAdInfo(state.channel),
                )
            }
            is State.RequestingAd -> {
                // A second request while a fetch is pending is reported and dropped; the first
                // request continues unchanged.
                plus(
                    state,
                    Action.ReportNonFatalError(
                        IllegalStateException("ad request already active"),
                        R.string.ad_request_already_active,
                    ),
                )
            }
            is State.AdRequested -> {
                // A second request while one is waiting for data is likewise reported, and the
                // waiting request is kept.
                plus(
                    state,
                    Action.ReportNonFatalError(
                        IllegalStateException("ad request already active"),
                        R.string.ad_request_already_active,
                    ),
                )
            }
        }
    }

    /**
     * Stores a new manifest in whichever state holds one. This function and the three update
     * functions below share one pattern: Inactive becomes Bound once all four inputs are set, and
     * AdRequested retries its request.
     */
    private fun updateManifest(
        state: State,
        manifest: AdSessionManifest,
    ): StateAndAction<State, Action> {
        return when (state) {
            is State.Disabled -> noAction(state)
            is State.Inactive -> {
                // The manifest is the incoming value, so only the other three fields are checked
                // here.
                if (state.channel != null && state.playerMode != null && state.playable != null) {
                    noAction(
                        State.Bound(
                            manifest,
                            state.channel,
                            state.playerMode,
                            state.playable,
                        ),
                    )
                } else {
                    // The state stays Inactive until the remaining inputs arrive.
                    noAction(state.copy(manifest = manifest))
                }
            }
            is State.Bound -> noAction(state.copy(manifest = manifest))
            is State.RequestingAd -> noAction(
                state.copy(
                    boundState = state.boundState.copy(manifest = manifest),
                ),
            )
            is State.AdRequested -> {
                // Uses the single-argument overload, which moves to RequestingAd if this update
                // completed the data and otherwise stays in AdRequested.
                maybeRequestAd(
                    requested = state.copy(
                        inactiveState = state.inactiveState.copy(manifest = manifest),
                    ),
                )
            }
        }
    }

    /**
     * The same pattern as updateManifest, applied to the player mode, which also selects
     * audio-only mode in createAdRequestInfo.
     */
    private fun updatePlayerMode(
        state: State,
        mode: PlayerMode,
    ): StateAndAction<State, Action> {
        return when (state) {
            is State.Disabled -> noAction(state)
            is State.Inactive -> {
                // The incoming mode completes the state when the manifest, channel and playable
                // are already known.
                if (state.channel != null && state.manifest != null && state.playable != null) {
                    noAction(
                        State.Bound(
                            state.manifest,
                            state.channel,
                            mode,
                            state.playable,
                        ),
                    )
                } else {
                    // Missing data keeps the state Inactive, with the mode stored for later.
                    noAction(state.copy(playerMode = mode))
                }
            }
            is State.Bound -> noAction(state.copy(playerMode = mode))
            is State.RequestingAd -> noAction(
                state.copy(
                    boundState = state.boundState.copy(playerMode = mode),
                ),
            )
            is State.AdRequested -> {
                // A waiting request is retried with the new mode.
                maybeRequestAd(
                    requested = state.copy(
                        inactiveState = state.inactiveState.copy(playerMode = mode),
                    ),
                )
            }
        }
    }

    /**
     * The same pattern, applied to the channel model. A RequestingAd state updated here does not
     * refetch metadata, because the fetch already uses the channel that was current when it
     * started.
     */
    private fun updateChannelModel(
        state: State,
        model: ChannelModel,
    ): StateAndAction<State, Action> {
        return when (state) {
            is State.Disabled -> noAction(state)
            is State.Inactive -> {
                // The incoming model completes the state when the manifest, player mode and
                // playable are already known.
                if (state.playerMode != null && state.manifest != null && state.playable != null) {
                    noAction(
                        State.Bound(
                            state.manifest,
                            model,
                            state.playerMode,
                            state.playable,
                        ),
                    )
                } else {
                    // Without the other inputs, only the channel is recorded.
                    noAction(state.copy(channel = model))
                }
            }
            is State.Bound -> noAction(state.copy(channel = model))
            is State.RequestingAd -> noAction(
                state.copy(
                    boundState = state.boundState.copy(channel = model),
                ),
            )
            is State.AdRequested -> {
                // A waiting request is retried with the new channel.
                maybeRequestAd(
                    requested = state.copy(
                        inactiveState = state.inactiveState.copy(channel = model),
                    ),
                )
            }
        }
    }

    /**
     * The same pattern, applied to the playable, which decides later between a VOD ad player and a
     * live one.
     */
    private fun updatePlayable(
        state: State,
        playable: AdsPlayable,
    ): StateAndAction<State, Action> {
        return when (state) {
            is State.Disabled -> noAction(state)
            is State.Inactive -> {
                // The incoming playable completes the state when the manifest, player mode and
                // channel are already known.
                if (state.playerMode != null && state.manifest != null && state.channel != null) {
                    noAction(
                        State.Bound(
                            state.manifest,
                            state.channel,
                            state.playerMode,
                            playable,
                        ),
                    )
                } else {
                    // Missing data keeps the state Inactive, with the playable stored for later.
                    noAction(state.copy(playable = playable))
                }
            }
            is State.Bound -> noAction(state.copy(playable = playable))
            is State.RequestingAd -> noAction(
                state.copy(
                    boundState = state.boundState.copy(playable = playable),
                ),
            )
            is State.AdRequested -> {
                // A waiting request is retried with the new playable.
                maybeRequestAd(
                    requested = state.copy(
                        inactiveState = state.inactiveState.copy(playable = playable),
                    ),
                )
            }
        }
    }

    /**
     * Handles the metadata failure. Only RequestingAd changes: it falls back to its Bound state,
     * so the next request can start a new fetch.
     */
    private fun revertToBoundState(state: State): StateAndAction<State, Action> {
        return when (state) {
            is State.Disabled, is State.Bound, is State.AdRequested, is State.Inactive -> {
                noAction(state)
            }
            is State.RequestingAd -> noAction(state.boundState)
        }
    }

    /**
     * Promotes a waiting request once all four inputs are set, emitting the same
     * UpdateChannelAdInfo action that a request made from Bound emits. If any input is still null,
     * it leaves the request waiting with the updated data.
     */
    private fun maybeRequestAd(requested: State.AdRequested): StateAndAction<State, Action> {
        // Inside this block, manifest, channel and playable refer to fields of the waiting state,
        // not to this allocator.
        return with(requested.inactiveState) {
            if (this.playerMode != null && manifest != null && channel != null && playable != null) {
                val bound = State.Bound(
                    manifest = manifest,
                    channel = channel,
                    playerMode = playerMode,
                    playable = playable,
                )
                return plus(
                    State.RequestingAd(
                        boundState = bound,
                        clientAdRequestMetadata = requested.clientAdRequestMetadata,
                        adRequest = requested.adRequest,
                    ),
                    Action.UpdateChannelAdInfo(bound.channel),
                )
            }
            // Some input is still missing, so the timer armed when the request first waited keeps
            // running.
            noAction(requested)
        }
    }

    /**
     * Completes a metadata fetch. Only RequestingAd produces FulFillAdRequest; all other states
     * report it.
     */
    private fun maybeFulFillAdRequest(
        state: State,
        update: Event.ChannelMetadataUpdate,
    ): StateAndAction<State, Action> {
        return when (state) {
            is State.Disabled -> noAction(state)
            is State.Bound, is State.AdRequested, is State.Inactive -> {
                // Metadata reached a state with no pending fetch, for example after a timeout or a
                // failure already moved the machine on. The state is kept and the error is
                // reported.
                plus(
                    state,
                    Action.ReportNonFatalError(
                        IllegalStateException("fulfilling ad request in wrong state"),
                        R.string.fulfilling_ad_request_in_wrong_state,
                    ),
                )
            }
            is State.RequestingAd -> plus(
                state.boundState,
                Action.FulFillAdRequest(
                    adRequest = state.adRequest,
                    boundState = state.boundState,
                    clientAdRequestMetadata = state.clientAdRequestMetadata,
                    channelMetadata = update.channelMetadata,
                ),
            )
        }
    }

    /**
     * Runs when the five-second timer fires. It reverts a still-waiting request to the Inactive
     * data it had gathered, and its error lists which inputs were missing.
     */
    private fun cancelAdRequestIfNotFulfilled(state: State): StateAndAction<State, Action> {
        return when (state) {
            is State.AdRequested -> plus(
                state.inactiveState,
                Action.ReportNonFatalError(
                    IllegalStateException("Inactive when requesting ad: ${state.inactiveState.toSimpleString()}"),
                    R.string.inactive_state_when_requesting_ads,
                ),
            )

            // Ignore requests that have already been fulfilled.
            is State.Disabled, is State.Bound, is State.Inactive, is State.RequestingAd -> {
                // Any other state means the request moved on, was rejected, or never waited, so
                // the stale timer is ignored.
                noAction(state)
            }
        }
    }

    /**
     * Both outcomes of the fetch re-enter the state machine as events rather than changing state
     * here, so the transitions stay inside the processor.
     */
    private fun updateChannelMetadata(model: ChannelModel) {
        directSubscribe(
            channelApi.fetchAndUpdateMetaData(model),
            onSuccess = { channelMetadata ->
                stateMachine.pushEvent(Event.ChannelMetadataUpdate(channelMetadata))
            },
            onError = {
                stateMachine.pushEvent(Event.ChannelMetadataUpdateFailure)
            },
        )
    }

    /**
     * Builds the request info and hands it to the video ad manager. Preroll, HLS midroll and
     * inserted VOD midroll requests first start a client-allocated ad session with the same info.
     */
    private fun dispatchAdRequest(
        request: AdRequest,
        bound: State.Bound,
        clientAdRequestMetadata: ClientAdRequestMetadata,
        channelMetadata: ChannelMetadata,
    ) {
        // The info is built once and shared, so the ad session and the ad manager see the same
        // tracking snapshot.
        val info = createAdRequestInfo(
            playerPresenter,
            clientAdRequestMetadata,
            bound,
            channelMetadata,
            request,
        )
        // The when covers every request type listed, so a new AdRequest subtype must be added here
        // and in createAdRequestInfo.
        when (request) {
            is AdRequest.MultiAdFormatRequest -> {
                // Multi ad format requests don't start a client allocated ad session.
            }
            is AdRequest.PrerollRequest, is AdRequest.HlsMidrollRequest,
            is AdRequest.InsertedVodMidrollRequest,
            -> {
                adSessionContextProvider.startClientAllocatedAdSession(
                    adRequestInfo = info,
                )
            }
        }
        // Called for every request type, including multi-ad-format requests that start no session.
        videoAdManager.requestAds(info)
    }

    /**
     * Emits once after TIMEOUT_AFTER_REQUESTED_DURATION seconds. Storing the subscription lets a
     * later assignment to the property replace or clear it.
     */
    private fun startAdRequestedTimeout() {
        adRequestTimeoutDisposable = Flowable.timer(TIMEOUT_AFTER_REQUESTED_DURATION, TimeUnit.SECONDS)
            .subscribe {
                stateMachine.pushEvent(Event.AdRequestTimedOut)
            }
    }

    /**
     * Each player mode change becomes a PlayerModeUpdated event.
     */
    private fun observePlayerModeUpdates(provider: PlayerModeProvider) {
        directSubscribe(
            provider.playerModeObserver(),
            onNext = { playerMode ->
                stateMachine.pushEvent(Event.PlayerModeUpdated(playerMode))
            },
        )
    }

    /**
     * Fed from the player presenter's successful manifests, so only manifests that loaded
     * successfully can bind the state.
     */
    private fun observeManifestUpdates(flowable: Flowable<AdSessionManifest>) {
        directSubscribe(
            flowable,
            onNext = { manifest ->
                stateMachine.pushEvent(Event.ManifestUpdated(manifest))
            },
        )
    }

    /**
     * Each channel change becomes a ChannelUpdated event.
     */
    private fun observeChannelModelUpdates(provider: DataProvider<ChannelModel>) {
        directSubscribe(
            provider.dataObserver(),
            onNext = { channel ->
                stateMachine.pushEvent(Event.ChannelUpdated(channel))
            },
        )
    }

    /**
     * Each playable change becomes a PlayableUpdated event.
     */
    private fun observePlayableModelUpdates(provider: DataProvider<AdsPlayable>) {
        directSubscribe(
            provider.dataObserver(),
            onNext = { playable ->
                stateMachine.pushEvent(Event.PlayableUpdated(playable))
            },
        )
    }

    /**
     * Pairs each FulFillAdRequest action with the latest mature-gating model through
     * combineLatest. A new pair is therefore formed when either a new action arrives or the gating
     * class changes, and a request held back while the stream is gated is dispatched once the
     * gating class switches to NotGated.
     */
    private fun fulfillAdRequestsWhenNotMatureGated() {
        // startWith supplies a NotGated value, so the first action is not held back waiting for
        // the gating provider to emit. The comparison on javaClass counts only changes between
        // gated and not gated, so models of the same class are not passed on again.
        directSubscribe(
            Flowable.combineLatest(
                stateMachine.observeActions().ofType(Action.FulFillAdRequest::class.java),
                matureGatingProvider.dataObserver()
                    .startWith(MatureGatingModel.NotGated(null))
                    .distinctUntilChanged { lhs, rhs -> lhs.javaClass == rhs.javaClass },
            ) { action, matureGatingModel -> action to matureGatingModel },
            onNext = { (fulfillRequest, gatingState) ->
                when (gatingState) {
                    is MatureGatingModel.NotGated -> {
                        // The timer is cleared before dispatch; the request has left AdRequested
                        // by this point.
                        adRequestTimeoutDisposable = null
                        // The fields come from the action, so the data used is the data bound when
                        // the metadata arrived.
                        dispatchAdRequest(
                            fulfillRequest.adRequest,
                            fulfillRequest.boundState,
                            fulfillRequest.clientAdRequestMetadata,
                            fulfillRequest.channelMetadata,
                        )
                    }
                    is MatureGatingModel.StreamGated -> {
                        // The gated request is not dispatched, but its timer is cleared the same
                        // way as in the NotGated branch.
                        adRequestTimeoutDisposable = null
                        // Ignore mature-gated requests.
                    }
                }
            },
        )
    }

    /**
     * Builds the tracking snapshot and the base info shared by every request type, then wraps them
     * in the info class for the request type.
     */
    private fun createAdRequestInfo(
        presenter: IAdPlayerPresenter,
        clientAdRequestMetadata: ClientAdRequestMetadata,
        bound: State.Bound,
        channelMetadata: ChannelMetadata,
        request: AdRequest,
    ): AdRequestInfo {
        // Read once from the bound state for the tracking snapshot.
        val channel = bound.channel
        // The player presenter creates the tracking snapshot for this channel and request
        // metadata.
        val tracking = presenter.createAdTrackingSnapshot(
            channelModel = channel,
            clientAdRequestMetadata = clientAdRequestMetadata,
            isPbypEnabled = request.isPbypEnabled,
            adSessionId = if (request is AdRequest.MultiAdFormatRequest) {
                // Only multi-ad-format requests carry their own ad session id; every other type
                // passes null here.
                request.multiAdFormatMetadata.adSessionId
            } else {
                // Other request types have no ad session id at this point.
                null
            },
            videoSessionId = bound.manifest.videoSessionId,
        )
        // Audio-only mode is true only for the AUDIO_AND_CHAT player mode.
        val base = BaseAdRequestInfo(
            tracking,
            channel = bound.channel,
            audioOnlyMode = bound.playerMode == PlayerMode.AUDIO_AND_CHAT,
            adPlayerType = if (bound.playable is VodModel) {
                // A VOD playable selects the VOD ad player and carries the model with it.
                AdPlayerType.Vod(bound.playable)
            } else {
                // A playable that is neither a VodModel nor a StreamModel is treated as live and
                // not hosted.
                val stream = bound.playable as? StreamModel
                // For a StreamModel, hosting comes from its stream type; a null stream or stream
                // type counts as not hosted.
                AdPlayerType.Live(
                    isHosted = stream?.streamType?.isHostedStream() == true,
                )
            },
        )
        // Multi-ad-format requests use their own VAST data and metadata. The other three types use
        // channel ad properties, the manifest access token and the start context of the ad
        // opportunity.
        return when (request) {
            is AdRequest.MultiAdFormatRequest -> {
                // The request's own metadata and VAST data are passed on, and channel metadata is
                // not used for this type.
                AdRequestInfo.MultiAdFormatRequestInfo(
                    baseAdRequestInfo = base,
                    multiAdFormatMetadata = request.multiAdFormatMetadata,
                    vast = request.vast,
                )
            }
            is AdRequest.PrerollRequest, is AdRequest.HlsMidrollRequest,
            is AdRequest.InsertedVodMidrollRequest,
            -> {
                // Only HLS midroll requests are marked as coming from the manifest; preroll and
                // inserted VOD midroll requests are not.
                AdRequestInfo.VideoAdRequestInfo(
                    baseAdRequestInfo = base,
                    isAdFromManifest = request is AdRequest.HlsMidrollRequest,
                    adProperties = channelMetadata.adProperties,
                    playerMode = bound.playerMode,
                    accessTokenResponse = bound.manifest.accessToken,
                    adOpportunityStartContext = request.adOpportunityStartContext,
                )
            }
        }
    }

    /**
     * The timeout value is in seconds, because startAdRequestedTimeout passes TimeUnit.SECONDS to
     * the timer.
     */
    companion object {
        /**
         * After this duration, the request is automatically canceled.
         */
        private const val TIMEOUT_AFTER_REQUESTED_DURATION = 5L
    }
}
