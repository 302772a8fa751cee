/*
 * Decides when to request midroll ads while a VOD plays. Four input streams (VOD model updates,
 * the ad-active flag, player presenter state and player metadata) become events pushed into one
 * state machine. The machine's processor computes the next state and any action, and its action
 * handler either fetches channel metadata or calls ClientVideoAdRequestAllocator. A VOD update
 * starts a channel metadata fetch, and the ad properties it returns move the machine from Init to
 * Active. Only in Active are playback seconds counted and ad requests made.
 */
package tv.twitch.android.feature.theatre.ads.allocation

import io.reactivex.Flowable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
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
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.ClientAdRequestMetadata
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.graphql.AdProperties
import tv.twitch.android.models.player.PlayerEvent
import tv.twitch.android.models.videos.VodMidrollType
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.ads.AdsVodPlayerPresenter
import tv.twitch.android.shared.ads.models.AdRequest
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.api.pub.channel.IChannelApi
import tv.twitch.android.shared.player.models.PlayerPresenterState

class VodMidrollAllocator @Inject constructor(
    private val clientVideoAdRequestAllocator: ClientVideoAdRequestAllocator,
    vodModelProvider: DataProvider<VodModel>,
    private val channelApi: IChannelApi,
    theatreAdsStateProvider: TheatreAdsStateProvider,
    vodPlayerPresenter: AdsVodPlayerPresenter,
    @param:Named private val mainThreadScheduler: Scheduler
) : RxPresenter<VodMidrollAllocator.State, BaseViewDelegate>() {

    /**
     * The processor only builds the next state and action. All side effects (network fetches and
     * ad requests) happen in actionHandler.
     */
    private val stateMachine = StateMachine<State, Event, Action>(
        initialState = State.Init,
        processor = { state, event ->
            when (event) {
                is Event.VodUpdated -> state + event.vod.channel?.let { Action.RefreshAdProperties(event.vod, it) }
                is Event.AdPropertiesUpdated -> {
                    // Builds a fresh Active from any prior state, so progressSinceLastAdSeconds
                    // returns to 0 and isVideoAdActive returns to false until the ad-state stream
                    // emits again.
                    State.Active(adProperties = event.adProperties, vod = event.vod).noAction()
                }
                is Event.Id3MetadataAdRequested -> {
                    // ID3 midroll requests that arrive before ad properties are loaded are
                    // dropped, not queued.
                    when (state) {
                        is State.Init -> state.noAction()
                        is State.Active -> state + Action.RequestId3Midroll(event.request)
                    }
                }
                is Event.OnVodProgressUpdate -> {
                    when (state) {
                        is State.Active -> {
                            // Seconds are only added while no video ad is playing. For example, 30
                            // ticks during an ad add 0. The Long sum is narrowed back to Int.
                            state
                                .copy(
                                    progressSinceLastAdSeconds = (state.progressSinceLastAdSeconds +
                                            if (!state.isVideoAdActive) event.progressSeconds else 0L).toInt()
                                )
                                .maybeRequestInsertedAd()
                        }
                        is State.Init -> state.noAction()
                    }
                }
                is Event.OnAdPlaybackStateChanged -> {
                    when (state) {
                        is State.Active -> {
                            // Both the start and the end of an ad zero the counter, so the
                            // frequency interval is measured from the most recent ad state change.
                            state.copy(isVideoAdActive = event.isVideoAdActive, progressSinceLastAdSeconds = 0).noAction()
                        }
                        is State.Init -> state.noAction()
                    }
                }
            }
        },
        actionHandler = { action ->
            when (action) {
                is Action.RefreshAdProperties -> {
                    // The fetched ad properties come back through updateAdProperties as an event.
                    // The vod travels inside the action so that Active holds the VOD that caused
                    // the fetch.
                    channelApi.fetchAndUpdateMetaData(action.channel).directSubscribe { channelMetaDataModel ->
                        updateAdProperties(action.vod, channelMetaDataModel.adProperties)
                    }
                }
                is Action.RequestInsertedMidroll -> {
                    // The break length from the ad properties is sent as the time break, with no
                    // commercial id.
                    clientVideoAdRequestAllocator.requestAd(
                        clientAdRequestMetadata = ClientAdRequestMetadata.create(
                            position = AdBreakPosition.Midroll,
                            timebreakSec = action.timeBreakSeconds,
                            commercialId = null
                        ),
                        adRequest = AdRequest.InsertedVodMidrollRequest
                    )
                }

                is Action.RequestId3Midroll -> {
                    // The ID3 midroll metadata is forwarded unchanged as the request metadata.
                    clientVideoAdRequestAllocator.requestAd(
                        clientAdRequestMetadata = action.request,
                        adRequest = AdRequest.HlsMidrollRequest(false)
                    )
                }
            }
        }
    )

    /**
     * The state machine is registered before any input stream is subscribed to push events into
     * it.
     */
    init {
        registerStateMachine(stateMachine)
        observeVodModelUpdates(vodModelProvider)
        observeAdPlaybackCompleteEvents(theatreAdsStateProvider)
        observeVodPlaybackUpdates(vodPlayerPresenter)
        observePlayerMetadataEvents(vodPlayerPresenter.playerMetadataObserver())
    }

    companion object;

    /**
     * Public entry point that is also the callback for the channel metadata fetch. Each call
     * resets Active, as described for AdPropertiesUpdated.
     */
    fun updateAdProperties(vod: VodModel, adProperties: AdProperties) {
        stateMachine.pushEvent(Event.AdPropertiesUpdated(adProperties, vod))
    }

    /**
     * switchMap starts a 1-second interval whenever the state is Playing and cancels it for any
     * other state. distinctUntilChanged keeps repeated Playing emissions from restarting the
     * interval. onBackpressureLatest drops surplus ticks, and each tick that is delivered counts
     * as exactly one second.
     */
    private fun observeVodPlaybackUpdates(vodPlayerPresenter: AdsVodPlayerPresenter) {
        vodPlayerPresenter.playerPresenterStateFlowable
            .distinctUntilChanged()
            .switchMap { state ->
                when (state) {
                    is PlayerPresenterState.Playing -> Flowable.interval(1, TimeUnit.SECONDS)
                    else -> Flowable.empty()
                }
            }
            .onBackpressureLatest()
            .observeOn(mainThreadScheduler)
            .directSubscribe { stateMachine.pushEvent(Event.OnVodProgressUpdate(1)) }
    }

    /**
     * Only PlayerMetadata events that carry non-null midroll metadata become events. Other
     * metadata types are filtered out.
     */
    private fun observePlayerMetadataEvents(metadataObserver: Flowable<PlayerEvent.Metadata>) {
        metadataObserver
            .ofType(PlayerEvent.Metadata.PlayerMetadata::class.java)
            .directSubscribe { playerMetadata ->
                playerMetadata.playerMetadataModel.midrollMetadata?.let { midrollMetadata ->
                    stateMachine.pushEvent(Event.Id3MetadataAdRequested(midrollMetadata))
                }
            }
    }

    /**
     * Because distinct remembers ids for the life of the subscription, returning to a VOD seen
     * earlier does not refetch its ad properties.
     */
    private fun observeVodModelUpdates(vodModelProvider: DataProvider<VodModel>) {
        vodModelProvider
            .dataObserver()
            .distinct { it.id } // Skip vods whose id was already seen
            .directSubscribe { vodModel ->
                stateMachine.pushEvent(Event.VodUpdated(vodModel))
            }
    }

    /**
     * Every emission of the flag is forwarded, whether true or false.
     */
    private fun observeAdPlaybackCompleteEvents(theatreAdsStateProvider: TheatreAdsStateProvider) {
        theatreAdsStateProvider
            .isVideoAdActive()
            .directSubscribe { state ->
                stateMachine.pushEvent(Event.OnAdPlaybackStateChanged(state))
            }
    }

    /**
     * The threshold is the frequency converted from minutes to seconds. For example, 8 minutes
     * gives 480, so the 480th counted tick requests a break and zeroes the counter. A frequency of
     * 0 gives a threshold of 0, so every tick taken with no ad active requests a break.
     */
    private fun State.Active.maybeRequestInsertedAd(): StateAndAction<State, Action> {
        return if (hasInsertedMidrolls &&
            !isVideoAdActive &&
            progressSinceLastAdSeconds >= TimeUnit.MINUTES.toSeconds(adProperties.vodArchiveMidrollFrequencyMinutes.toLong())
        ) {
            copy(progressSinceLastAdSeconds = 0).plus(
                Action.RequestInsertedMidroll(adProperties.vodArchiveMidrollBreakLengthSeconds)
            )
        } else {
            this.noAction()
        }
    }

    sealed class State : PresenterState {
        /**
         * Init holds no ad properties. Progress ticks, ad-state changes and ID3 requests are all
         * ignored while in Init.
         */
        object Init : State()

        data class Active(
            val isVideoAdActive: Boolean = false,
            val progressSinceLastAdSeconds: Int = 0,
            val adProperties: AdProperties,
            private val vod: VodModel
        ) : State() {
            /**
             * Inserted midrolls apply only when the VOD is an archive and the channel's midroll
             * type is INSERTED. Otherwise the counter still runs but never triggers a request.
             */
            val hasInsertedMidrolls: Boolean
                get() = vod.isArchive && adProperties.vodArchiveMidrollType == VodMidrollType.INSERTED
        }
    }

    sealed class Event : StateUpdateEvent {
        data class VodUpdated(val vod: VodModel) : Event()

        data class AdPropertiesUpdated(
            val adProperties: AdProperties,
            val vod: VodModel
        ) : Event()

        /**
         * The playback observer always sends 1 here.
         */
        data class OnVodProgressUpdate(val progressSeconds: Long) : Event()
        data class Id3MetadataAdRequested(
            val request: ClientAdRequestMetadata.ClientMidrollMetadata
        ) : Event()

        data class OnAdPlaybackStateChanged(val isVideoAdActive: Boolean) : Event()
    }

    sealed class Action : PresenterAction {
        data class RefreshAdProperties(
            val vod: VodModel,
            val channel: ChannelModel
        ) : Action()

        /**
         * Holds the break length in seconds taken from the ad properties.
         */
        data class RequestInsertedMidroll(val timeBreakSeconds: Int) : Action()
        data class RequestId3Midroll(
            val request: ClientAdRequestMetadata.ClientMidrollMetadata
        ) : Action()
    }
}
