/*
 * Runs multi-ad-format ad allocation through a state machine: ad metadata from the player starts
 * an ad session, a pre-request eligibility check follows, an ad is requested from the ad edge API,
 * and the response is turned into a display or VAST ad, checked again and emitted as a ShowAd
 * action. Events go into the machine, and its processor returns the next state plus actions. Side
 * effects run either in the action handler or in streams subscribed at construction that pick
 * actions by type. State carries CommonAdData (midroll request, last session and commercial IDs)
 * across every transition. bindMultiAdFormatAllocation supplies the input events, and
 * observeShowAdAction exposes the result.
 */
package tv.twitch.android.feature.theatre.ads

import io.reactivex.Flowable
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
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
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.models.ads.MultiAdFormatMetadata
import tv.twitch.android.models.ads.PbypMidrollRequest
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.shared.ad.context.AdSessionContextProvider
import tv.twitch.android.shared.ad.context.multiAdFormat
import tv.twitch.android.shared.ad.edge.api.eligibility.AdEdgeEligibilityFetcher
import tv.twitch.android.shared.ad.edge.api.eligibility.AdEdgeEligibilityFetcher.AdEdgeAdEligibility
import tv.twitch.android.shared.ad.edge.api.eligibility.AdEdgeEligibilityFetcher.AdEdgePreRequestEligibility
import tv.twitch.android.shared.ad.vast.parser.pub.VastConverter
import tv.twitch.android.shared.ad.vast.parser.pub.VastParser
import tv.twitch.android.shared.ads.models.AdEvent
import tv.twitch.android.shared.ads.models.display.DisplayAdResponse
import tv.twitch.android.shared.ads.models.edge.api.AdEdgeResponse
import tv.twitch.android.shared.ads.models.edge.api.AdRequestFormatDeclinedReason
import tv.twitch.android.shared.ads.models.sdk.errors.VASTError
import tv.twitch.android.shared.ads.models.vast.ParsingError
import tv.twitch.android.shared.ads.models.vast.VastConvertedResult
import tv.twitch.android.shared.ads.models.vast.VastType
import tv.twitch.android.shared.ads.pub.AdEdgeApiClient
import tv.twitch.android.shared.ads.tracking.AdTracker
import tv.twitch.android.shared.ads.tracking.AdTracker.AdRequestResponseResult.AdAvailable
import tv.twitch.android.shared.ads.tracking.EventReporterKt
import tv.twitch.android.shared.player.HlsMetadataTracker
import tv.twitch.android.shared.player.trackMafMetadataComplete
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async

/**
 * Feeds the state machine from player ad metadata, ad session context and midroll request streams,
 * then turns its actions into tracking calls, API requests, VAST parsing and eligibility checks.
 */
class AdEdgeAllocationPresenter @Inject constructor(
    private val adSessionContextProvider: AdSessionContextProvider,
    private val adEdgeApiClient: AdEdgeApiClient,
    @Named private val adEventDispatcher: EventDispatcher<AdEvent>,
    private val vastParser: VastParser,
    private val vastConverter: VastConverter,
    private val eventReporterKt: EventReporterKt,
    private val adTracker: AdTracker,
    private val adEdgeEligibilityFetcher: AdEdgeEligibilityFetcher,
    private val hlsMetadataTracker: HlsMetadataTracker,
    private val playerAdEventDataProvider: DataProvider<PlayerEvent.Metadata.Ads>
) : RxPresenter<AdEdgeAllocationPresenter.State, BaseViewDelegate>() {

    /**
     * State Machine
     */

    // region stateMachine
    private val stateMachine = StateMachine<State, Event, Action>(
        State.Idle(commonAdData = CommonAdData(pbypMidrollRequest = null, lastAdSessionId = null, lastCommercialId = null)),
        actionHandler = { action ->
            when (action) {
                is Action.ReportAdRequestFormatDeclined -> {
                    // Reached when the pre-request check pushes IneligibleForAdRequest; the
                    // reasons arrive unchanged from the eligibility fetcher.
                    adTracker.trackClientTriggerDeclined(action.reasons)
                }
                is Action.TrackTriggerAccepted -> {
                    // Emitted together with RequestAds by the EligibleForAdRequest branch, and
                    // always handled before it because it comes first in the action chain.
                    adTracker.trackClientTriggerAccepted()
                }
                is Action.StartAdSession -> {
                    // Only the first emission of the session start is taken, so the
                    // trigger-received event is tracked at most once per StartAdSession action.
                    // The session context it produces reaches the machine separately, as
                    // AdSessionStarted through observeAdSessionChanges.
                    adSessionContextProvider
                        .startAdSession(action.metadata)
                        .take(1)
                        .directSubscribe(
                            onNext = {
                                adTracker.trackClientTriggerReceived()
                            }
                        )
                }
                // The check runs synchronously inside the action handler, and its result is pushed
                // straight back into the machine as a new event.
                Action.PerformPreRequestEligibilityCheck -> {
                    val adRequestEligibility = adEdgeEligibilityFetcher.checkAdRequestEligibility()
                    when (adRequestEligibility) {
                        is AdEdgePreRequestEligibility.Eligible -> {
                            onEligibleForAdRequest()
                        }
                        is AdEdgePreRequestEligibility.Ineligible -> {
                            onIneligibleForAdRequest(adRequestEligibility.reasons)
                        }
                    }
                }
                is Action.PrepareAd,
                is Action.ShowAd,
                is Action.RequestAds -> { /* empty */ }
            }
        },
        processor = { state, event ->
            when (event) {
                is Event.UpdateMultiAdFormatMetadata -> {
                    // Both branches store the incoming session and commercial IDs, and the stored
                    // midroll request is carried over unchanged.
                    val commonData = CommonAdData(
                        pbypMidrollRequest = state.commonAdData.pbypMidrollRequest,
                        lastAdSessionId = event.metadata.adSessionId,
                        lastCommercialId = event.metadata.commercialId
                    )
                    // This skips duplicate ad metadata events which are being received
                    if (event.metadata.adSessionId != state.commonAdData.lastAdSessionId &&
                        event.metadata.commercialId != state.commonAdData.lastCommercialId
                    ) {
                        // A new session starts only when both IDs differ from the stored ones. For
                        // example, with stored session "A" and commercial "1", an event with
                        // session "A" and commercial "2" fails the check, so the machine goes to
                        // Idle and records "2". This branch replaces any current state, including
                        // an AdSessionInitializing for an earlier session.
                        State.AdSessionInitializing(commonAdData = commonData, adMetadata = event.metadata) +
                            Action.StartAdSession(
                                metadata = event.metadata,
                                pbypMidrollRequest = state.commonAdData.pbypMidrollRequest
                            )
                    } else {
                        // This forces Idle even if the machine was in AdSessionInitializing, which
                        // drops its adMetadata, so a later ad edge response for that session is
                        // ignored.
                        State.Idle(commonData).noAction()
                    }
                }
                is Event.AdSessionStarted -> {
                    // The session ID inside the event is not checked here; only the current state
                    // decides. In Idle the event changes nothing.
                    when (state) {
                        is State.AdSessionInitializing -> {
                            // The state is kept so that adMetadata is still there when the ad edge
                            // response returns.
                            state + Action.PerformPreRequestEligibilityCheck
                        }
                        is State.Idle -> {
                            state.noAction()
                        }
                    }
                }
                is Event.PbypStatusUpdate -> {
                     // Only the midroll request changes; the state type and the stored IDs stay as
                     // they are.
                     state.updateCommonAdData(
                         pbypMidrollRequest = event.pbypMidrollRequest
                     )
                }
                Event.EligibleForAdRequest -> {
                    // The state stays AdSessionInitializing, so the AdEdgeResponseReturned branch
                    // can still build PrepareAd from its metadata.
                    state + Action.TrackTriggerAccepted + Action.RequestAds
                }
                is Event.IneligibleForAdRequest -> {
                    // Returning to Idle ends the session attempt; no ad request is made for it.
                    State.Idle(state.commonAdData) + Action.ReportAdRequestFormatDeclined(event.reasons)
                }
                is Event.UpdateLastCommercialId -> {
                    state.updateCommonAdData(
                        lastCommercialId = event.commercialId
                    )
                }
                is Event.AdEdgeResponseReturned -> {
                    // A response is used only while a session is initializing. Moving to Idle
                    // means a second response for the same session falls into the Idle branch and
                    // is dropped.
                    when (state) {
                        is State.AdSessionInitializing -> {
                            // PrepareAd takes its metadata from the state, not from the response,
                            // and takes the midroll request that is stored at this moment.
                            State.Idle(state.commonAdData) + Action.PrepareAd(
                                adEdgeResponse = event.adEdgeResponse,
                                adMetadata = state.adMetadata,
                                pbypMidrollRequest = state.commonAdData.pbypMidrollRequest
                            )
                        }
                        is State.Idle -> {
                            state.noAction()
                        }
                    }
                }
                is Event.ShowPreparedAd -> {
                    // The state does not change; the action is what observeShowAdAction hands out.
                    state + Action.ShowAd(event.preparedAd)
                }
            }
        }
    )
    // endregion

    init {
        // The machine is registered before the three action and context subscriptions below are
        // set up at construction, and before any event can come in through
        // bindMultiAdFormatAllocation.
        registerStateMachine(this, stateMachine)
        observeAdSessionChanges()
        requestAdsAfterEligibilityCheck()
        parseAdAndCheckEligibility()
    }

    /**
     * Public API
     */

    fun setLastCommercialId(lastCommercialId: String) {
        // This goes through updateCommonAdData, which keeps the stored midroll request and last
        // session ID.
        stateMachine pushEvent Event.UpdateLastCommercialId(lastCommercialId)
    }

    /**
     * Callers get only ShowAd actions, each produced through showAd after the prepared ad passed
     * its eligibility check.
     */
    fun observeShowAdAction(): Flowable<Action.ShowAd> {
        return stateMachine.observeActions().ofType(Action.ShowAd::class.java)
    }

    /**
     * Each call adds its own two subscriptions. The metadata stream uses distinct, which remembers
     * every commercial ID seen during the subscription, so a repeated ID never reaches the machine
     * again, even after other IDs have come in between.
     */
    fun bindMultiAdFormatAllocation(midrollRequestFlowable: Flowable<PbypMidrollRequest>) {
        playerAdEventDataProvider.dataObserver()
            .ofType(PlayerEvent.Metadata.Ads.OnMultiformatAdRequested::class.java)
            .distinct { it.multiAdFormatMetadata.commercialId }
            .trackMafMetadataComplete(hlsMetadataTracker)
            .directSubscribe(
                onNext = {
                    Logger.d(LogTag.ADS_INFO, "MAF event: $it")
                    stateMachine pushEvent Event.UpdateMultiAdFormatMetadata(it.multiAdFormatMetadata)
                }
            )

        // Unlike distinct above, distinctUntilChanged drops only consecutive equal midroll
        // requests, so a value that comes back after a different one is pushed again.
        midrollRequestFlowable
            .distinctUntilChanged()
            .directSubscribe(
                onNext = {
                    stateMachine pushEvent Event.PbypStatusUpdate(it)
                }
            )
    }

    /**
     * Internal helpers
     */

    private fun observeAdSessionChanges() {
        // Only session contexts that multiAdFormat lets through are used, and each session ID
        // produces AdSessionStarted once. An upstream error ends this subscription, so later
        // sessions produce no more events.
        adSessionContextProvider.getAdSessionContext()
            .multiAdFormat()
            .distinct { it.adSessionContext.adSessionId }
            .directSubscribe(
                onNext = {
                    stateMachine pushEvent Event.AdSessionStarted(it.adSessionContext.adSessionId)
                },
                onError = {
                    adEventDispatcher.pushEvent(AdEvent.AdErrorEvent.ErrorCreatingAdSessionContext)
                    Logger.e(LogTag.ADS_INFO, "error starting ad session", it)
                }
            )
    }

    /**
     * Turns each RequestAds action into an ad edge request whose responses are pushed back as
     * AdEdgeResponseReturned.
     */
    private fun requestAdsAfterEligibilityCheck() {
        stateMachine
            .observeActions()
            .ofType(Action.RequestAds::class.java)
            .switchMap {
                // switchMap drops the response of a request still in flight when a newer
                // RequestAds comes in. Request failures become an empty stream, so they produce no
                // event and do not reach the onError below.
                adEdgeApiClient.requestAd().async().onErrorResumeNext(Flowable.empty())
            }
            .directSubscribe(
                onNext = { adEdgeResponse ->
                    stateMachine pushEvent Event.AdEdgeResponseReturned(
                        adEdgeResponse = adEdgeResponse
                    )
                },
                onError = {
                    Logger.e(LogTag.ADS_INFO, "error requesting ad edge ad", it)
                }
            )
    }

    /**
     * Handles each PrepareAd in two steps: first the edge response is converted into a
     * PreparedAdType, then eligibility is checked, and the ad is either shown or its drop is
     * tracked.
     */
    private fun parseAdAndCheckEligibility() {
        stateMachine
            .observeActions()
            .ofType(Action.PrepareAd::class.java)
            .switchMapSingle {
                // A conversion failure is reported as an XML parsing error and then replaced by a
                // Single that never emits. That keeps the outer stream alive but yields nothing
                // for this ad. A newer PrepareAd switches away from it.
                convertResponseToPreparedAdType(it)
                    .doOnError { error ->
                        adTracker.trackFatalVastParsingErrors(
                            parsingErrors = listOf(
                                ParsingError(
                                    error = VASTError.XML_PARSING_ERROR,
                                    message = error.message,
                                    errorReportingUrls = emptyList()
                                )
                            ),
                            eventReporterKt = eventReporterKt
                        )
                    }
                    .onErrorResumeNext(Single.never<PreparedAdType>())
            }
            .switchMapSingle { preparedAdType ->
                when (preparedAdType) {
                    is PreparedAdType.DisplayAd -> {
                        // Display ads skip the second eligibility check and always count as
                        // eligible.
                        Single.just(Pair(AdEdgeAdEligibility.Eligible, preparedAdType))
                    }
                    is PreparedAdType.Vast -> {
                        // VAST ads are checked by their parsed type, and the result is paired with
                        // the ad so the subscriber can act on both.
                        adEdgeEligibilityFetcher.checkVastEligibility(preparedAdType.vastType)
                            .map { eligibility -> Pair(eligibility, preparedAdType) }
                    }
                }
            }
            .asyncSubscribe(
                onNext = { (eligibility, preparedAdType) ->
                    when (eligibility) {
                        is AdEdgeAdEligibility.Eligible -> showAd(preparedAdType)
                        is AdEdgeAdEligibility.Ineligible -> {
                            // The drop is tracked with a format that comes from the ad kind. For
                            // example, an ineligible VAST of type AUDIO_ADS is reported as
                            // StandardAudio, a display ad as LeftThird, and MIXED_ADS or UNKNOWN
                            // with no format.
                            val adFormat = when (preparedAdType) {
                                is PreparedAdType.DisplayAd -> MultiAdFormat.LeftThird
                                is PreparedAdType.Vast -> when (preparedAdType.vastType) {
                                    VastType.VIDEO_ADS -> MultiAdFormat.StandardVideo
                                    VastType.AUDIO_ADS -> MultiAdFormat.StandardAudio
                                    else -> null
                                }
                            }
                            adTracker.trackRequestDrop(
                                dropReason = eligibility.declineReason,
                                format = adFormat
                            )
                        }
                    }
                },
                onError = {
                    adTracker.trackFatalVastParsingErrors(
                        parsingErrors = listOf(
                            ParsingError(
                                error = VASTError.XML_PARSING_ERROR,
                                message = it.message,
                                errorReportingUrls = emptyList()
                            )
                        ),
                        eventReporterKt = eventReporterKt
                    )
                }
            )
    }

    /**
     * Builds a PreparedAdType from the ad edge response; response kinds other than display or VAST
     * XML produce a Single that never emits, so nothing reaches eligibility or showAd.
     */
    private fun convertResponseToPreparedAdType(ad: Action.PrepareAd): Single<PreparedAdType> {
        return when (val adEdgeResponse = ad.adEdgeResponse) {
            is AdEdgeResponse.OpenRtbDisplayAd -> {
                // Display ads need no parsing; the response, its format and the session metadata
                // are wrapped as they are.
                Single.just(
                    PreparedAdType.DisplayAd(
                        displayAdResponse = adEdgeResponse.displayAdResponse,
                        multiAdFormat = adEdgeResponse.multiAdFormat,
                        adMetadata = ad.adMetadata
                    )
                )
            }
            is AdEdgeResponse.VastXml -> {
                // A parse failure comes out as a Single error and goes to the doOnError handler in
                // parseAdAndCheckEligibility.
                vastParser.parseVast(adEdgeResponse.vastString)
                    .map { vastParseResult ->
                        val vastType = vastParseResult.vast.vastType
                        // The converted result is paired with its VAST type because the next map
                        // needs both to build PreparedAdType.Vast.
                        when (vastType) {
                            VastType.VIDEO_ADS -> {
                                vastConverter.convertToVideoAdVastModel(vastParseResult)
                            }
                            VastType.AUDIO_ADS -> {
                                vastConverter.convertToAudioAdVastModel(vastParseResult)
                            }
                            VastType.MIXED_ADS,
                            VastType.UNKNOWN -> {
                                // Mixed or unknown VAST still produces a PreparedAdType.Vast,
                                // holding whatever result convertToError gives, and still goes on
                                // to the eligibility check.
                                vastConverter.convertToError()
                            }
                        } to vastType
                    }
                    .map { (vastConvertedResult, vastType) ->
                        PreparedAdType.Vast(
                            vastConvertedResult = vastConvertedResult,
                            adMetadata = ad.adMetadata,
                            pbypMidrollRequest = ad.pbypMidrollRequest,
                            vastType = vastType
                        )
                    }
            }
            else -> Single.never()
        }
    }

    /**
     * Display ads are shown at once. For VAST, the conversion errors are reported first, and only
     * video or audio results are tracked and shown.
     */
    private fun showAd(preparedAdType: PreparedAdType) {
        when (preparedAdType) {
            is PreparedAdType.DisplayAd -> {
                stateMachine pushEvent Event.ShowPreparedAd(preparedAdType)
            }
            is PreparedAdType.Vast -> {
                val vastConvertedResult = preparedAdType.vastConvertedResult
                // This is called for every VAST result, whatever its variant, with the errors the
                // conversion collected.
                adTracker.trackFatalVastParsingErrors(
                    parsingErrors = vastConvertedResult.errors,
                    eventReporterKt = eventReporterKt
                )
                when (vastConvertedResult) {
                    is VastConvertedResult.VideoVast -> {
                        // The available impression count is the number of converted video ads; for
                        // example, three ads give AdAvailable(3, StandardVideo).
                        adTracker.trackAdRequestResponse(
                            adRequestResponseResult = AdAvailable(
                                availableImpressions = vastConvertedResult.vast.ads.size,
                                adFormat = MultiAdFormat.StandardVideo
                            )
                        )
                        stateMachine pushEvent Event.ShowPreparedAd(preparedAdType)
                    }
                    is VastConvertedResult.AudioVast -> {
                        // For audio, the count comes from the ads in the audio pod, and the format
                        // is StandardAudio.
                        adTracker.trackAdRequestResponse(
                            adRequestResponseResult = AdAvailable(
                                availableImpressions = vastConvertedResult.audioAdsPod.audioAds.size,
                                adFormat = MultiAdFormat.StandardAudio
                            )
                        )
                        stateMachine pushEvent Event.ShowPreparedAd(preparedAdType)
                    }
                    is VastConvertedResult.UnexpectedVast -> { /* empty */ }
                    is VastConvertedResult.NoAdResponse -> { /* empty */ }
                }
            }
        }
    }

    /**
     * Called from the action handler; the event then makes the machine emit TrackTriggerAccepted
     * and RequestAds.
     */
    private fun onEligibleForAdRequest() {
        stateMachine pushEvent Event.EligibleForAdRequest
    }

    /**
     * Called from the action handler; the event sends the machine back to Idle and reports the
     * reasons.
     */
    private fun onIneligibleForAdRequest(reasons: List<AdRequestFormatDeclinedReason>) {
        stateMachine pushEvent Event.IneligibleForAdRequest(reasons)
    }

    /**
     * Models
     */

    sealed class State : PresenterState {
        /**
         * Every state carries this, so the midroll request and the last IDs survive each
         * transition between Idle and AdSessionInitializing.
         */
        abstract val commonAdData: CommonAdData

        /**
         * Any argument left out keeps its current value, so a PbypStatusUpdate leaves
         * lastAdSessionId and lastCommercialId as they are.
         */
        fun updateCommonAdData(
            pbypMidrollRequest: PbypMidrollRequest? = commonAdData.pbypMidrollRequest,
            lastAdSessionId: String? = commonAdData.lastAdSessionId,
            lastCommercialId: String? = commonAdData.lastCommercialId
        ): StateAndAction<State, Action> {
            // The data is rebuilt inside the same state subclass, so an AdSessionInitializing
            // keeps its adMetadata, and no action is emitted.
            val updatedCommonData = commonAdData.copy(
                pbypMidrollRequest = pbypMidrollRequest,
                lastAdSessionId = lastAdSessionId,
                lastCommercialId = lastCommercialId
            )
            return when (this) {
                is AdSessionInitializing -> copy(commonAdData = updatedCommonData).noAction()
                is Idle -> copy(commonAdData = updatedCommonData).noAction()
            }
        }

        /**
         * Resting state; AdSessionStarted and AdEdgeResponseReturned are ignored while the machine
         * is in it.
         */
        data class Idle(
            override val commonAdData: CommonAdData
        ) : State()

        /**
         * Holds the metadata of the session being set up until the ad edge response turns it into
         * a PrepareAd.
         */
        data class AdSessionInitializing(
            override val commonAdData: CommonAdData,
            val adMetadata: MultiAdFormatMetadata
        ) : State()
    }

    /**
     * The result of converting an ad edge response; it goes through the eligibility check and
     * showAd and ends up in ShowAd.
     */
    sealed class PreparedAdType {
        abstract val adMetadata: MultiAdFormatMetadata
        data class DisplayAd(
            val displayAdResponse: DisplayAdResponse,
            val multiAdFormat: MultiAdFormat,
            override val adMetadata: MultiAdFormatMetadata
        ) : PreparedAdType()
        /**
         * vastType is kept next to the converted result because both the eligibility check and the
         * drop format depend on it.
         */
        data class Vast(
            val vastConvertedResult: VastConvertedResult,
            override val adMetadata: MultiAdFormatMetadata,
            val pbypMidrollRequest: PbypMidrollRequest?,
            val vastType: VastType
        ) : PreparedAdType()
    }

    /**
     * Duplicate detection compares incoming metadata against lastAdSessionId and lastCommercialId;
     * pbypMidrollRequest is copied into StartAdSession, PrepareAd and Vast ads.
     */
    data class CommonAdData(
        val pbypMidrollRequest: PbypMidrollRequest?,
        val lastAdSessionId: String?,
        val lastCommercialId: String?,
    )

    /**
     * Inputs to the processor; some come from outside streams and the rest are pushed back by the
     * presenter's own action handling.
     */
    sealed class Event : StateUpdateEvent {
        data class UpdateLastCommercialId(val commercialId: String?) : Event()
        data class UpdateMultiAdFormatMetadata(val metadata: MultiAdFormatMetadata) : Event()
        data class PbypStatusUpdate(val pbypMidrollRequest: PbypMidrollRequest) : Event()
        data class AdSessionStarted(private val adSessionId: String?) : Event()
        object EligibleForAdRequest : Event()
        data class IneligibleForAdRequest(val reasons: List<AdRequestFormatDeclinedReason>) : Event()
        data class AdEdgeResponseReturned(val adEdgeResponse: AdEdgeResponse) : Event()
        data class ShowPreparedAd(val preparedAd: PreparedAdType) : Event()
    }

    /**
     * Outputs of the processor. Some are handled by the action handler, PrepareAd and RequestAds
     * by the streams subscribed at construction, and ShowAd by callers of observeShowAdAction.
     */
    sealed class Action : PresenterAction {
        data class StartAdSession(
            val metadata: MultiAdFormatMetadata,
            private val pbypMidrollRequest: PbypMidrollRequest?,
        ) : Action()

        data class ReportAdRequestFormatDeclined(
            val reasons: List<AdRequestFormatDeclinedReason>
        ) : Action()

        object PerformPreRequestEligibilityCheck : Action()
        object TrackTriggerAccepted : Action()
        object RequestAds : Action()
        /**
         * Made only from AdSessionInitializing, with the metadata stored in that state.
         */
        data class PrepareAd(
            val adEdgeResponse: AdEdgeResponse,
            val adMetadata: MultiAdFormatMetadata,
            val pbypMidrollRequest: PbypMidrollRequest?
        ) : Action()

        /**
         * Each one holds an ad that passed eligibility and, for VAST, converted to video or audio.
         */
        data class ShowAd(
            val preparedAd: PreparedAdType
        ) : Action()
    }

    companion object
}
