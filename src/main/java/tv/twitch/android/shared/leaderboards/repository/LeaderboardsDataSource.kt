/*
 * Tracks leaderboard data for the current chat broadcaster as a state machine and exposes it as a
 * state stream. Each broadcaster change resets the state; for partner or affiliate channels it
 * then pushes ChannelIdSet, whose side effect records loadingChannelId and fetches settings,
 * eligibility, badges and leaderboards together. The result becomes Loaded or Error only if its
 * channel id still matches loadingChannelId, so late responses for an old channel are dropped.
 * Once loaded and enabled, pub-sub subscriptions feed ranking updates into the Loaded state;
 * becoming active refetches the leaderboards, and going inactive clears the subscriptions.
 */
package tv.twitch.android.shared.leaderboards.repository

import androidx.annotation.VisibleForTesting
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.RxPresenter
import tv.twitch.android.core.mvp.presenter.StateUpdater
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.models.leaderboard.ChannelLeaderboards
import tv.twitch.android.shared.api.pub.leaderboards.LeaderboardApi
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider
import tv.twitch.android.shared.leaderboards.repository.eligibility.PurchaseEligibilityHelper
import tv.twitch.android.shared.leaderboards.repository.model.LeaderboardsFetchedData
import tv.twitch.android.shared.leaderboards.repository.pubsub.LeaderboardPubSubUpdater
import tv.twitch.android.util.plusAssign
import tv.twitch.android.util.safeSubscribe

class LeaderboardsDataSource @Inject constructor(
    private val leaderboardApi: LeaderboardApi,
    private val leaderboardBadgeProvider: LeaderboardBadgeProvider,
    private val pubSubUpdater: LeaderboardPubSubUpdater,
    private val purchaseEligibilityHelper: PurchaseEligibilityHelper,
    chatPropertiesProvider: IChatPropertiesProvider,
) : RxPresenter<LeaderboardsDataState, BaseViewDelegate>() {

    /**
     * Written by the broadcaster stream and the side-effect observer and read by the reducer and
     * async callbacks, so Volatile keeps writes visible across threads. It is null after a reset,
     * so any fetch result still in flight then fails the id checks and is ignored.
     */
    @Volatile
    private var loadingChannelId: String? = null

    /**
     * The reducer only maps events to states. Fetching and subscribing happen in the
     * sideEffectObserver handler in init, which sees the same events.
     */
    private val stateUpdater = object : StateUpdater<LeaderboardsDataState, LeaderboardsDataUpdateEvent>(LeaderboardsDataState.Init) {
        override fun processStateUpdate(
            currentState: LeaderboardsDataState,
            updateEvent: LeaderboardsDataUpdateEvent
        ): LeaderboardsDataState {
            return when (updateEvent) {
                LeaderboardsDataUpdateEvent.LeaderboardStateReset -> {
                    LeaderboardsDataState.Init
                }
                // State is left as is; this event exists only so the side-effect handler clears
                // the pub-sub subscriptions.
                LeaderboardsDataUpdateEvent.ClearCurrentChannelSubscriptions -> {
                    currentState
                }
                is LeaderboardsDataUpdateEvent.ChannelIdSet -> {
                    // The Int id becomes a string so it compares equal with loadingChannelId and
                    // with the channelId carried by later events.
                    LeaderboardsDataState.Loading(updateEvent.channelId.toString())
                }
                is LeaderboardsDataUpdateEvent.LeaderboardsDataUpdated -> {
                    if (currentState is LeaderboardsDataState.Loaded) {
                        currentState.copy(channelLeaderboards = updateEvent.channelLeaderboards)
                    } else {
                        currentState // non loaded states should not receive this update
                    }
                }
                is LeaderboardsDataUpdateEvent.InitialLeaderboardsDataFetched -> {
                    // Guards against stale responses. If a fetch for channel 5 is running when the
                    // broadcaster switches to 7, loadingChannelId is "7", so the result for "5" is
                    // dropped and the state stays Loading("7").
                    if (updateEvent.channelId != loadingChannelId) currentState else LeaderboardsDataState.Loaded(
                        updateEvent.channelId,
                        updateEvent.purchaseEligibility,
                        updateEvent.leaderboardSettings,
                        updateEvent.badgeSet,
                        updateEvent.channelLeaderboards
                    )
                }
                is LeaderboardsDataUpdateEvent.SubGiftLeaderboardRankingUpdated -> {
                    if (currentState is LeaderboardsDataState.Loaded) {
                        // Only the ranking is replaced. If channelLeaderboards or its
                        // subGiftsLeaderboard is null, it stays null; no leaderboard is created
                        // from a ranking update.
                        currentState.copy(
                            channelLeaderboards = currentState.channelLeaderboards?.copy(
                                subGiftsLeaderboard = currentState.channelLeaderboards.subGiftsLeaderboard?.copy(
                                    ranking = updateEvent.rankingUpdate.ranking
                                )
                            )
                        )
                    } else {
                        currentState // non loaded states should not receive this update
                    }
                }
                is LeaderboardsDataUpdateEvent.BitsLeaderboardRankingUpdated -> {
                    if (currentState is LeaderboardsDataState.Loaded) {
                        currentState.copy(
                            channelLeaderboards = currentState.channelLeaderboards?.copy(
                                bitsLeaderboard = currentState.channelLeaderboards.bitsLeaderboard?.copy(
                                    ranking = updateEvent.rankingUpdate.ranking
                                )
                            )
                        )
                    } else {
                        currentState // non loaded states should not receive this update
                    }
                }
                is LeaderboardsDataUpdateEvent.LeaderboardsDataFetchError -> {
                    // Uses the same channel-id guard as the success path, so an error from an
                    // abandoned fetch cannot overwrite the state of the new channel.
                    if (updateEvent.channelId != loadingChannelId) currentState else LeaderboardsDataState.Error(
                        updateEvent.channelId,
                        updateEvent.throwable
                    )
                }
            }
        }
    }
    /**
     * Holds the pub-sub subscriptions of the current channel. clear() disposes them but leaves the
     * container usable for the next channel.
     */
    private val pubSubTopicsDisposable = CompositeDisposable()

    init {
        registerStateUpdater(stateUpdater)

        // Monitor chat broadcaster changes.
        val broadcasterChangeObserver = chatPropertiesProvider
            .chatBroadcaster()
            .doOnNext {
                // Clear all.
                loadingChannelId = null
                // The reset is pushed for every broadcaster, including ones the filter below
                // drops. A non-partner, non-affiliate channel therefore ends in Init with its
                // subscriptions cleared.
                stateUpdater.pushStateUpdate(LeaderboardsDataUpdateEvent.LeaderboardStateReset)
            }
            .filter { shouldFetchLeaderboards(it) }
            .map { LeaderboardsDataUpdateEvent.ChannelIdSet(it.channelInfo.id) }
        directSubscribe(broadcasterChangeObserver) { event ->
            stateUpdater.pushStateUpdate(event)
        }

        // Apply side effects.
        directSubscribe(stateUpdater.sideEffectObserver) { (_, _, event) ->
            when (event) {
                // Both a reset and going inactive drop the pub-sub subscriptions; the reducer
                // keeps the state for the inactive case.
                LeaderboardsDataUpdateEvent.LeaderboardStateReset,
                LeaderboardsDataUpdateEvent.ClearCurrentChannelSubscriptions -> {
                    clearPubSubSubscriptions()
                }
                is LeaderboardsDataUpdateEvent.ChannelIdSet -> {
                    // Set before the fetch starts so the fetch result passes the channel-id guard
                    // in the reducer.
                    loadingChannelId = event.channelId.toString()
                    fetchChannelLeaderboardsAndSettings(event.channelId)
                }
                is LeaderboardsDataUpdateEvent.InitialLeaderboardsDataFetched -> {
                    // The id check is repeated because this handler runs even when the reducer
                    // ignored the event as stale. Without it, an old channel's topics would be
                    // subscribed.
                    if (event.leaderboardSettings.isLeaderboardEnabled && event.channelLeaderboards != null && event.channelId == loadingChannelId) {
                        observePubSubUpdates(event.channelLeaderboards)
                    }
                }
                else -> {
                    // Don't perform any side effects on other events.
                }
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // Refreshes leaderboards that may have changed while the presenter was inactive.
        maybeUpdateChannelLeaderboards()
    }

    override fun onInactive() {
        super.onInactive()
        // Only the subscriptions are cleared here. The Loaded state is kept, so the next onActive
        // refetch relies on it.
        stateUpdater.pushStateUpdate(LeaderboardsDataUpdateEvent.ClearCurrentChannelSubscriptions)
    }

    fun observeLeaderboardsState(): Flowable<LeaderboardsDataState> {
        return stateObserver()
    }

    fun clearPubSubSubscriptions() {
        pubSubTopicsDisposable.clear()
    }

    /**
     * zip emits only after all three sources succeed. Any single failure becomes a
     * LeaderboardsDataFetchError. Disposal happens on destroy, not on inactive, so the initial
     * load can finish while inactive.
     */
    private fun fetchChannelLeaderboardsAndSettings(channelId: Int) {
        asyncSubscribe(
            Single.zip(
                leaderboardApi.fetchChannelLeaderboardsAndSettings(channelId.toString()),
                purchaseEligibilityHelper.checkChannelPurchaseEligibility(channelId),
                leaderboardBadgeProvider.fetchDefaultLeaderboardBadgeSet(),
                { (leaderboardSettings, channelLeaderboards), purchaseEligibility, badgeSet ->
                    LeaderboardsFetchedData(
                        leaderboardSettings,
                        channelLeaderboards,
                        purchaseEligibility,
                        badgeSet
                    )
                }
            ),
            DisposeOn.DESTROY,
            { (leaderboardSettings, channelLeaderboards, purchaseEligibility, defaultBadgeSet) ->
                stateUpdater.pushStateUpdate(
                    LeaderboardsDataUpdateEvent.InitialLeaderboardsDataFetched(
                        channelId.toString(),
                        purchaseEligibility,
                        leaderboardSettings,
                        channelLeaderboards,
                        defaultBadgeSet
                    )
                )
            },
            { throwable ->
                stateUpdater.pushStateUpdate(
                    LeaderboardsDataUpdateEvent.LeaderboardsDataFetchError(
                        channelId.toString(),
                        throwable
                    )
                )
            }
        )
    }

    /**
     * Reads the current state once. The Maybe completes empty, pushing nothing, when the state is
     * not Loaded, leaderboards are disabled, or loadingChannelId changed while the request was
     * running.
     */
    private fun maybeUpdateChannelLeaderboards() {
        // Fetch updated leaderboards only if leaderboards are already loaded and enabled for this channel.
        val updatedLeaderboards = stateObserver()
            .firstOrError()
            .filter { it is LeaderboardsDataState.Loaded && it.leaderboardsSettings.isLeaderboardEnabled }
            .map { it as LeaderboardsDataState.Loaded }
            .flatMap { state -> leaderboardApi.fetchChannelLeaderboards(state.channelId).toMaybe().filter { state.channelId == loadingChannelId } }
        // Disposed on inactive, so a refresh still running when the presenter goes inactive is
        // dropped.
        asyncSubscribe(updatedLeaderboards, DisposeOn.INACTIVE) { leaderboards ->
            stateUpdater.pushStateUpdate(
                LeaderboardsDataUpdateEvent.LeaderboardsDataUpdated(
                    leaderboards
                )
            )
            // Resubscribes to pub-sub, because onInactive cleared the subscriptions made after the
            // initial load.
            observePubSubUpdates(leaderboards)
        }
    }

    /**
     * Opens one subscription per leaderboard present, zero to two in all. Each goes into
     * pubSubTopicsDisposable, so a reset or going inactive ends them together.
     */
    private fun observePubSubUpdates(leaderboards: ChannelLeaderboards) {
        leaderboards.subGiftsLeaderboard?.let { subGiftsLeaderboard ->
            pubSubTopicsDisposable += pubSubUpdater.observeEventsForLeaderboard(
                subGiftsLeaderboard.id,
                stateObserver()
            ).safeSubscribe {
                stateUpdater.pushStateUpdate(
                    LeaderboardsDataUpdateEvent.SubGiftLeaderboardRankingUpdated(
                        it
                    )
                )
            }
        }
        leaderboards.bitsLeaderboard?.let { bitsLeaderboard ->
            pubSubTopicsDisposable += pubSubUpdater.observeEventsForLeaderboard(
                bitsLeaderboard.id,
                stateObserver()
            ).safeSubscribe {
                stateUpdater.pushStateUpdate(
                    LeaderboardsDataUpdateEvent.BitsLeaderboardRankingUpdated(
                        it
                    )
                )
            }
        }
    }

    /**
     * True for partners, or for affiliates only when channelInfo is a ChannelModel. Any other
     * channelInfo type that is not a partner yields false and skips fetching.
     */
    @VisibleForTesting
    internal fun shouldFetchLeaderboards(broadcaster: ChatBroadcaster) =
        broadcaster.channelInfo.isPartner || (broadcaster.channelInfo as? ChannelModel)?.isAffiliate == true
}
