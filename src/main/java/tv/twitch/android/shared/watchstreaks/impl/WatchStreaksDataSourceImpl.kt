/*
 * Publishes the viewer's watch streak state for the channel currently provided, starting each time
 * the presenter becomes active. For each new channel id it fetches an initial milestone and turns
 * it into an Enabled or Disabled state using the community points, opt-out and experiment flags.
 * Enabled states are then kept up to date from milestone updates on the pub/sub client. Every
 * state goes to the data updater, and Enabled states also report availability to the tracker. A
 * failure anywhere in the chain ends that channel's subscription with a pushed Disabled state.
 */
package tv.twitch.android.shared.watchstreaks.impl

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.data.source.DataUpdater
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.provider.experiments.helpers.WatchStreaksExperiment
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestonePubSubClient
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestonePubSubUpdate.WatchStreak
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestone
import tv.twitch.android.shared.watchstreaks.pub.MilestoneCategory
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestone
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneFetcher
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneFetcher.WatchStreakMilestoneFetchResult
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneFetcher.WatchStreakMilestoneFetchResult.Success
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneState
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneState.Disabled
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneState.Enabled
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksDataSource
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksTracker
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async
import javax.inject.Inject
import javax.inject.Named

class WatchStreaksDataSourceImpl @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val fetcher: WatchStreakMilestoneFetcher,
    private val pubSubClient: ViewerMilestonePubSubClient,
    private val dataUpdater: DataUpdater<WatchStreakMilestoneState>,
    @Named private val channelProvider: DataProvider<ChannelModel>,
    private val experiment: WatchStreaksExperiment,
    private val coreDateUtil: CoreDateUtil,
    private val watchStreaksTracker: WatchStreaksTracker
) : BasePresenter(), WatchStreaksDataSource {
    /**
     * Holds the subscription for the latest channel id; it is reassigned whenever a different
     * channel arrives.
     */
    private var viewerMilestoneDisposable: Disposable? by AutoDisposeProperty(DisposeOn.INACTIVE)

    override fun onActive() {
        super.onActive()
        // Runs on every activation, so each activation starts a fresh channel observation.
        observeWatchStreakStateForChannel()
    }

    private fun observeWatchStreakStateForChannel() {
        // Both gates are checked once per activation; if either fails, nothing is subscribed and
        // no state at all is pushed, not even Disabled.
        if (!experiment.viewerExperienceEnabled) return
        if (!accountManager.isLoggedIn) return

        // Captured once, so an account change while active is only seen on the next activation.
        val userId = accountManager.userId.toString()
        // Keyed on id, so re-emissions of a model for the same channel do not restart the fetch;
        // only a new id starts a new pipeline.
        channelProvider.dataObserver().distinctUntilChanged { it.id }
            .directSubscribe { channelModel ->
                val channelId = channelModel.id.toString()
                observeWatchStreakStateForChannel(userId, channelId)
            }
    }

    private fun observeWatchStreakStateForChannel(userId: String, channelId: String) {
        // Disabled yields a single emission; Enabled yields the initial state merged with every
        // live update, each wrapped as Enabled for this channel.
        val milestoneSourceFlowable = fetchInitialMilestoneFromGql(channelId)
            .flatMapPublisher {
                when (it) {
                    is Disabled -> Flowable.just(it)
                    is Enabled -> observeMilestoneUpdatesFromPubSub(userId, channelId)
                        .map { pubSubUpdate ->
                            Enabled(channelId, pubSubUpdate)
                        }
                        .doOnError { error ->
                            val availabilityError =
                                Availability.Unavailable("PubSub error: ${error.message}")
                            // Only tracks the failure; the error still propagates to the
                            // subscriber's error handler, which pushes Disabled.
                            watchStreaksTracker.trackAvailability(availabilityError)
                        }
                        .mergeWith(Flowable.just(it))
                }
            }
            .doOnNext {
                // Runs for every emission, so each live Enabled update reports availability again.
                tryReportAvailability(it)
            }
            .async()

        viewerMilestoneDisposable = milestoneSourceFlowable
            .subscribe(
                {
                    Logger.i(
                        LogTag.WATCH_STREAKS,
                        "WatchStreakMilestone update received; viewerId=$userId channelId=$channelId"
                    )
                    Logger.i(LogTag.WATCH_STREAKS, it.toString())
                    // Both the initial state and each live update are pushed in arrival order.
                    dataUpdater.pushUpdate(it)
                },
                {
                    // Reached for fetch failures, Error results and pub/sub errors alike; there is
                    // no retry, so the channel stays Disabled until the channel id changes or the
                    // presenter is reactivated.
                    val message = "An error occurred processing a ViewerMilestone update: ${it.message}"
                    Logger.e(LogTag.WATCH_STREAKS, message, it)
                    dataUpdater.pushUpdate(
                        Disabled(
                            channelId,
                            message
                        )
                    )
                }
            )
    }

    /**
     * The doOnError sits before flatMap, so only failures of the fetch itself are logged and
     * tracked here; an Error result becomes Single.error afterwards and reaches only the
     * subscriber's error handler.
     */
    private fun fetchInitialMilestoneFromGql(channelId: String): Single<WatchStreakMilestoneState> =
        fetcher.fetchWatchStreakMilestone(
            channelId,
            experiment.bypassTcpExperimentCheck
        ).doOnError {
            Logger.e(
                LogTag.WATCH_STREAKS,
                "An error occurred retrieving the initial ViewerMilestone",
                it
            )
            watchStreaksTracker.trackAvailability(
                Availability.Unavailable("WatchStreakMilestoneQuery failed: ${it.message}")
            )
        }.flatMap {
            when (it) {
                is WatchStreakMilestoneFetchResult.Success ->
                    checkExperimentStateAndCommunityPointsSettings(it, channelId)
                is WatchStreakMilestoneFetchResult.Error -> Single.error(it.cause)
            }
        }

    private fun checkExperimentStateAndCommunityPointsSettings(
        result: Success,
        channelId: String
    ): Single<WatchStreakMilestoneState> {
        // Checks run in order and the first failing one supplies the reason; null counts as not
        // enabled, e.g. null gives "isCommunityPointsEnabled=null".
        if (result.isCommunityPointsEnabled != true) {
            return Single.just(Disabled(channelId, "isCommunityPointsEnabled=${result.isCommunityPointsEnabled}"))
        }

        // The opt-out must be explicitly false; null is treated as opted out.
        if (result.isWatchStreakOptOut != false) {
            return Single.just(Disabled(channelId, "isWatchStreakOptOut=${result.isWatchStreakOptOut}"))
        }

        // The same bypass flag is also passed to the fetcher, so both sides skip the experiment
        // requirement together.
        if (!experiment.bypassTcpExperimentCheck) {
            if (result.isInWatchStreakProgressExperiment != true) {
                val reason = "isInWatchStreakProgressExperiment=${result.isInWatchStreakProgressExperiment}"
                return Single.just(Disabled(channelId, reason))
            }
        }

        // The initial Enabled state carries the milestone returned by the fetch.
        return Single.just(Enabled(channelId, result.milestone))
    }

    /**
     * Rebuilds a full milestone from each pub/sub payload, using the subscribed channel id instead
     * of any id from the message.
     */
    private fun observeMilestoneUpdatesFromPubSub(userId: String, channelId: String): Flowable<WatchStreakMilestone> =
        pubSubClient.subscribeForChannelId(userId, channelId)
            .map {
                when (it) {
                    is WatchStreak -> {
                        // The timestamp is the local clock in whole seconds, e.g. 1700000000999 ms
                        // becomes 1700000000.
                        WatchStreakMilestone(
                            ViewerMilestone(
                                it.data.id,
                                channelId,
                                MilestoneCategory.WATCH_STREAK,
                                it.data.value,
                                coreDateUtil.currentTimeInMillis / 1000,
                                it.data.shareStatus,
                                it.data.wasReset
                            ),
                            it.data.threshold.toInt(),
                            it.data.rewardPoints
                        )
                    }
                }
            }

    private fun tryReportAvailability(state: WatchStreakMilestoneState) {
        // Disabled states report nothing here; unavailability is tracked only at the error sites.
        if (state !is Enabled) return
        watchStreaksTracker.trackAvailability(Availability.Available)
    }
}
