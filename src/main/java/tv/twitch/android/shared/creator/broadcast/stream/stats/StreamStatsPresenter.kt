/*
 * Shows a broadcaster's live stream stats (uptime, total viewers, followers) in a view. State
 * holds only the live flag and the last fetched StreamStatisticsModel. Three sources push update
 * events into one StateUpdater: the current user's live status, a stats fetch every 30 seconds
 * between show() and hide(), and one-second uptime ticks. Each new state is turned into
 * StreamStatsViewDelegate.State and rendered in init. show() inflates the view and starts polling,
 * and hide() detaches it and disposes that poll.
 */
package tv.twitch.android.shared.creator.broadcast.stream.stats

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.app.broadcast.BroadcastProvider
import tv.twitch.android.app.broadcast.LiveStatus
import tv.twitch.android.core.mvp.presenter.PresenterState
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdateEvent
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.presenter.registerWithContainer
import tv.twitch.android.core.mvp.presenter.switchMapFlowable
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.strings.DateUtilWrapper
import tv.twitch.android.models.streammanager.StreamStatisticsModel
import tv.twitch.android.shared.creator.broadcast.stream.stats.network.CreatorBroadcastStreamStatsProvider
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.util.mainThread
import tv.twitch.android.util.safeSubscribe

class StreamStatsPresenter @Inject constructor(
    private val broadcastProvider: BroadcastProvider,
    private val dateUtil: DateUtilWrapper,
    private val streamStatsProvider: CreatorBroadcastStreamStatsProvider,
    private val numberFormatUtil: NumberFormatUtil,
    private val viewDelegateFactory: StreamStatsViewDelegateFactory
) : RxPresenter<StreamStatsPresenter.State, StreamStatsViewDelegate>() {

    data class State(
        val isLive: Boolean,
        val streamStats: StreamStatisticsModel?
    ) : PresenterState, ViewDelegateState

    private sealed class UpdateEvent : StateUpdateEvent {
        data class LiveStatusUpdateEvent(val isLive: Boolean) : UpdateEvent()
        data class StreamStatisticsFetched(val streamStats: StreamStatisticsModel) : UpdateEvent()
        /**
         * Carries no data; processStateUpdate returns the current state unchanged for it.
         */
        object StreamUptimeUpdateEvent : UpdateEvent()
    }

    private val initialState = State(false, null)
    /**
     * Holds the polling subscription from the latest show() so hide() can stop it before destroy
     * disposal.
     */
    private var statsDisposable: Disposable? by AutoDisposeProperty()

    private val stateUpdater = object : StateUpdater<State, UpdateEvent>(initialState) {
        override fun processStateUpdate(currentState: State, updateEvent: UpdateEvent): State {
            return when (updateEvent) {

                is UpdateEvent.LiveStatusUpdateEvent -> currentState.copy(
                    isLive = updateEvent.isLive
                )

                is UpdateEvent.StreamUptimeUpdateEvent -> currentState

                is UpdateEvent.StreamStatisticsFetched -> currentState.copy(
                    streamStats = updateEvent.streamStats
                )
            }
        }
    }

    init {
        registerWithContainer(viewDelegateFactory)
        registerStateUpdater(stateUpdater)
        // Every field falls back to "-" while no stats have arrived; for example, the initial
        // State(false, null) renders as not live with "-" for uptime, viewers and followers.
        directSubscribe(viewAndStateObserver()) { (viewDelegate, state) ->
            val isLive = state.isLive
            // The elapsed-time text is computed at render time from the stored start timestamp, so
            // it only advances when a new render is triggered.
            val sessionStartedTimestamp = state.streamStats?.sessionStartedTimestamp?.let {
                dateUtil.timeSinceDateString(it)
            } ?: "-"
            val totalViewerCount = formatStatistics(state.streamStats?.viewersCount)
            val followerCount = formatStatistics(state.streamStats?.followersCount)
            val viewDelegateState = StreamStatsViewDelegate.State(isLive,
                sessionStartedTimestamp,
                totalViewerCount,
                followerCount
            )
            viewDelegate.render(viewDelegateState)
        }
        observeLiveStatusUpdates()
        updateStreamUptime()
    }

    fun show() {
        viewDelegateFactory.inflate()

        // The poll is registered for disposal on destroy and also kept in statsDisposable, so
        // either hide() or destroy ends it.
        val disposable = onActiveAndAttachedObservable().switchMapFlowable(updateStreamStatistics()).safeSubscribe {
            stateUpdater.pushStateUpdate(UpdateEvent.StreamStatisticsFetched(it))
        }
        autoDispose(disposable, DisposeOn.DESTROY)
        statsDisposable = disposable
    }

    fun hide() {
        viewDelegateFactory.detach()
        // Already fetched stats stay in state after this. A later show() fetches again right away,
        // through startWith(0).
        statsDisposable?.dispose()
    }

    private fun observeLiveStatusUpdates() {
        directSubscribe(broadcastProvider.getCurrentUserStatusUpdates()) {
            // Unknown counts as offline, so no uptime ticks run until an Online status arrives.
            val isLive = when(it) {
                is LiveStatus.Online -> true
                is LiveStatus.Offline, is LiveStatus.Unknown -> false
            }
            stateUpdater.pushStateUpdate(UpdateEvent.LiveStatusUpdateEvent(isLive))
        }
    }

    private fun updateStreamUptime() {
        // Ticks every second while live with a known start time, so the uptime text is re-rendered
        val uptimeTicks = stateObserver().switchMap { state ->
            if (state.isLive && state.streamStats?.sessionStartedTimestamp != null) {
                // The interval is dropped by switchMap as soon as a state arrives that is not live
                // or has no start timestamp.
                Flowable.interval(1L, TimeUnit.SECONDS).mainThread()
            } else Flowable.empty()
        }
        directSubscribe(onActiveAndAttachedObservable().switchMapFlowable(uptimeTicks)) {
            stateUpdater.pushStateUpdate(UpdateEvent.StreamUptimeUpdateEvent)
        }
    }

    private fun updateStreamStatistics(): Flowable<StreamStatisticsModel> {
        // Emits at 0s, 30s, 60s and so on. switchMapSingle drops a fetch still in flight when the
        // next tick comes.
        return Flowable.interval(30L, TimeUnit.SECONDS)
            .startWith(0L) // Emit immediately
            .switchMapSingle { streamStatsProvider.fetchStreamStats() }
            .mainThread()
    }

    private fun formatStatistics(num: Int?): String {
        // Null becomes "-". A present count is widened to Long before abbreviation.
        return num?.let { NumberFormatUtil.api24PlusLocalizedAbbreviation(it.toLong()) } ?: "-"
    }

    companion object
}
