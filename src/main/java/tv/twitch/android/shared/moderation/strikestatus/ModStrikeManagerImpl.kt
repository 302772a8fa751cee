/*
 * Tracks whether the user is warned, timed out or banned in a channel and pushes that state to
 * subscribers through one shared BehaviorSubject. Calling modStrikeStatus starts a network fetch
 * and, when the chat warnings experiment is on for the channel, a pub/sub listener. It then
 * returns the subject as a Flowable, and ending that Flowable disposes the listener and any
 * pending untimeout timer. Each fetch rebuilds the state from which strike sections of the
 * response are non-null. For a timeout that expires in the future, it schedules a later step that
 * clears isTimedOut. Matching moderation events trigger a fresh fetch, and acknowledging a warning
 * clears isWarned locally.
 */
package tv.twitch.android.shared.moderation.strikestatus

import android.annotation.SuppressLint
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.provider.experiments.ChannelExperiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.moderation.strikestatus.models.ModStrikeStatusParams
import tv.twitch.android.shared.moderation.strikestatus.models.StrikeStatusDetails
import tv.twitch.android.shared.moderation.strikestatus.network.StrikeStatusApi
import tv.twitch.android.shared.moderation.strikestatus.pubsub.ModStrikePubSubEvent
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async
import tv.twitch.android.util.flow
import tv.twitch.android.util.safeSubscribe
import tv.twitch.android.util.valueOrDefault

class ModStrikeManagerImpl @Inject constructor(
    private val strikeStatusApi: StrikeStatusApi,
    private val pubSubController: PubSubController,
    private val experimentHelper: ExperimentHelper
) : ModStrikeManager {

    private val defaultState = ModStrikeManager.State(
        isWarned = false,
        isTimedOut = false,
        isBanned = false
    )
    /**
     * Starts at the all-false default so a subscriber gets a value at once. It is shared by every
     * call to modStrikeStatus, so updates started by any call reach all subscribers.
     */
    internal val state: BehaviorSubject<ModStrikeManager.State> = BehaviorSubject.createDefault(defaultState)
    /**
     * Replaced on each listener setup; the previous subscription is disposed first so only one
     * listener stays live.
     */
    private var pubSubDisposable: Disposable = Disposables.empty()
    /**
     * Replaced on each fetch that finds a future timeout; the previous timer is disposed first.
     */
    private var untimeoutDisposable: Disposable = Disposables.empty()

    /**
     * Returns a Flowable updated with ModStrikeStatus
     */
    override fun modStrikeStatus(params: ModStrikeStatusParams): Flowable<ModStrikeManager.State> {
        // The listener and fetch start as soon as this method is called, not when the returned
        // Flowable is subscribed.
        subscribeToBanStatusChanges(params)
        fetchAndPublishModStrikeStatus(params)
        return state.flow()
            .doFinally {
                pubSubDisposable.dispose()
                untimeoutDisposable.dispose()
            }
    }

    /**
     * Returns details of a ModStrikeStatus
     */
    override fun getStrikeStatusDetails(params: ModStrikeStatusParams): Single<StrikeStatusDetails> {
        // Reads with network = false, unlike every other fetch in this class.
        return fetchModStrikeStatus(params, network = false)
    }

    /**
     * Call endpoint to acknowledge warning and update the state to reflect the change
     */
    @SuppressLint("CheckResult")
    override fun acknowledgeWarning(params: ModStrikeStatusParams): Single<Boolean> {
        return strikeStatusApi.acknowledgeWarning(params.channelID)
            .doOnSuccess {
                // Refresh the strike status in the background; the result is ignored
                fetchModStrikeStatus(params, network = true).async()
                    .safeSubscribe { }
                // Clears only isWarned from the current value and keeps the timeout and ban flags,
                // without waiting for the background refresh, whose result is never applied.
                state.onNext(latestState().copy(isWarned = false))
            }.doOnError { error ->
                Logger.e(LogTag.MODERATION, "Error while acknowledging the warning", error)
            }
    }

    /**
     * Fetch network state and publish to subscribers
     */
    @SuppressLint("CheckResult")
    internal fun fetchAndPublishModStrikeStatus(params: ModStrikeStatusParams) {
        fetchModStrikeStatus(params, network = true).async()
            .safeSubscribe {
                // Each flag is true exactly when the matching section of the response is non-null.
                val timeout = it.timeout != null
                val warning = it.warning != null
                val ban = it.ban != null
                state.onNext(ModStrikeManager.State(warning, timeout, ban))

                // Cancels the timer from an earlier fetch so an outdated expiry cannot clear the
                // flag later.
                untimeoutDisposable.dispose()
                it.timeout?.expiresAt?.let { expiration ->
                    if (DateUtil.isDateInFuture(expiration)) {
                        // Fires once after the seconds left until expiry, e.g. after 90 s for an
                        // expiry 90 s away. No timer is set when expiresAt is missing or already
                        // past.
                        untimeoutDisposable = Flowable.timer(
                            DateUtil.secondsBetweenTodayAnd(expiration),
                            TimeUnit.SECONDS
                        ).subscribe {
                            // The refetched details are not read; isTimedOut is cleared locally
                            // once the request succeeds.
                            fetchModStrikeStatus(params, network = true).safeSubscribe {
                                state.onNext(latestState().copy(isTimedOut = false))
                            }
                        }
                    }
                }
            }
    }

    private fun subscribeToBanStatusChanges(params: ModStrikeStatusParams) {
        // Without the experiment, state changes only through fetches and acknowledgeWarning.
        if (!experimentHelper.isInOnGroupForBinaryChannelExperiment(
                ChannelExperiment.CHAT_WARNINGS_ROLLOUT,
                params.channelID
            )
        ) {
            return
        }

        pubSubDisposable.dispose()

        // The topic is keyed by the numeric user ID; toInt throws if userID is not a decimal
        // string that fits in an Int.
        val topic = PubSubTopic.CHAT_ROOM_NOTIFICATIONS.forUserId(params.userID.toInt())
        pubSubDisposable = pubSubController.subscribeToTopic(topic, ModStrikePubSubEvent::class.java)
            .ofType(ModStrikePubSubEvent.UserModerationAction::class.java)
            .async()
            .safeSubscribe {
                // Only events for this channel and user pass, with the numeric IDs compared to the
                // params as strings.
                if (it.container.channelId.toString() == params.channelID &&
                    it.container.userId.toString() == params.userID
                ) {
                    // Every strike action triggers a full refetch instead of editing the state
                    // from the event payload.
                    when (it.container.action) {
                        ModStrikePubSubEvent.BAN,
                        ModStrikePubSubEvent.UNBAN,
                        ModStrikePubSubEvent.TIMEOUT,
                        ModStrikePubSubEvent.UNTIMEOUT,
                        ModStrikePubSubEvent.WARN,
                        ModStrikePubSubEvent.ACKNOWLEDGE_WARNING ->
                            fetchAndPublishModStrikeStatus(params)

                        // Ignore channel restriction changes
                        ModStrikePubSubEvent.CHANNEL_BANNED_ALIAS_RESTRICTION_UPDATE -> {}
                    }
                }
            }
    }

    internal fun fetchModStrikeStatus(
        params: ModStrikeStatusParams,
        network: Boolean
    ): Single<StrikeStatusDetails> {
        return strikeStatusApi.getModStrikeDetails(params.channelID, params.userID, network)
    }

    internal fun latestState(): ModStrikeManager.State {
        // Falls back to the all-false default if the subject holds no value.
        return state.valueOrDefault(defaultState)
    }
}
