/*
 * Measures how long synthetic clock messages take to arrive over two real-time transports, but
 * only while the experiment is enabled. A call to startClockTestIfEnrolled opens a PubSub
 * subscription through RxJava and collects a Hermes topic flow in a class-owned IO coroutine
 * scope. For each message it parses the message timestamp, subtracts it from the current time and
 * reports the difference to the tracker, tagged "pubsub" or "wsd". Hermes subscribe outcomes are
 * reported as well. The Rx subscription is held in a shared CompositeDisposable.
 */
package tv.twitch.android.shared.synthetictest

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tv.twitch.android.core.hermes.HermesController
import tv.twitch.android.core.hermes.models.HermesResponse
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.shared.analytics.SyntheticClockTestTracker
import tv.twitch.android.shared.synthetictest.models.SyntheticClockEvent
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Logger
import tv.twitch.android.util.addTo

/**
 * There is one shared instance, so every caller shares the disposable set and the coroutine scope.
 */
@Singleton
class SyntheticTestController @Inject constructor(
    private val pubSubControllerProvider: Provider<PubSubController>,
    private val hermesController: HermesController,
    internal val syntheticClockTestTracker: SyntheticClockTestTracker,
    private val hermesSyntheticClockTestExperiment: HermesSyntheticClockTestExperiment,
    internal val coreDateUtil: CoreDateUtil,
) {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Hermes collection runs on the IO dispatcher, so tracker calls for Hermes messages happen off
     * the main thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    companion object {
        const val CLOCK_EXPERIMENT_TOPIC = "clock-experiment-v1.experiment-1"
    }

    fun startClockTestIfEnrolled() {
        // When the experiment is off, this returns before any subscription is made, so nothing is
        // tracked.
        if (!hermesSyntheticClockTestExperiment.isEnable()) {
            return
        }
        val pubSubTopic = PubSubTopic.SYNTHETIC_CLOCK.forChannelId("experiment-1")
        // The provider is resolved on each call. The error callback only logs, and after an error
        // no further PubSub events arrive on this subscription.
        val disposable = pubSubControllerProvider.get().subscribeToTopic(
            topic = pubSubTopic,
            objectType = SyntheticClockEvent::class.java
        ).subscribe({ model ->
            val pastTimestampMs = coreDateUtil.getDateInMillis(dateString = model.metadata.messageTimestamp, dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSS'Z'")
            val timestampNow = coreDateUtil.currentTimeInMillis

            // Latency is receive time minus send time. For example, a current time of 1,000,250 ms
            // against a parsed 1,000,000 ms gives 250 ms. The result is negative if the device
            // clock lags the sender's.
            val diff = timestampNow - pastTimestampMs
            syntheticClockTestTracker.trackRRTClientNotification(
                transportMode = "pubsub",
                latencyInMs = diff,
                messageId = model.metadata.messageId,
                timestamp = model.metadata.messageTimestamp,
                topic = pubSubTopic.subscription
            )
        }, { error ->
            Logger.i("Synthetic clock PubSub subscription ended with error: ${error.message}")
        })
        // The subscription is kept in the shared set, and repeated calls add further subscriptions
        // rather than replacing this one.
        disposable.addTo(compositeDisposable)

        coroutineScope.launch {
            // All Hermes responses come through one flow. Notifications are timed like PubSub
            // events, subscribe results are reported with a success flag and a failure cause, and
            // other response types are dropped.
            hermesController.subscribeTopicAsFlow(CLOCK_EXPERIMENT_TOPIC).collect { response ->
                when (response) {
                    is HermesResponse.NotificationMessage -> {
                        val pastTimestampMs = coreDateUtil.getDateInMillis(dateString = response.metadata.messageTimestamp, dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSS'Z'")
                        val timestampNow = coreDateUtil.currentTimeInMillis

                        val diff = timestampNow - pastTimestampMs
                        syntheticClockTestTracker.trackRRTClientNotification(
                            transportMode = "wsd",
                            latencyInMs = diff,
                            messageId = response.metadata.messageId,
                            timestamp = response.metadata.messageTimestamp,
                            topic = CLOCK_EXPERIMENT_TOPIC
                        )
                    }
                    is HermesResponse.SubscribeSuccessful -> {
                        syntheticClockTestTracker.trackRRTClientSubscribe(
                            transportMode = "wsd",
                            topic = CLOCK_EXPERIMENT_TOPIC,
                            subSuccess = true
                        )
                    }
                    is HermesResponse.SubscribeUnsuccessful -> {
                        syntheticClockTestTracker.trackRRTClientSubscribe(
                            transportMode = "wsd",
                            topic = CLOCK_EXPERIMENT_TOPIC,
                            subSuccess = false,
                            failureReason = response.cause.message
                        )
                    }
                    else -> {
                        // ignore all other messages
                    }
                }
            }
        }
        // This is logged once both subscriptions have been requested, not when they succeed.
        Logger.i("Synthetic Clock Test Started")
    }
}
