/*
 * Provides a channel's hype train data from two pubsub topics and one API fetch. Both pubsub
 * streams share `trackPubsubError`, so parse failures are reported as unavailable. Each event a
 * stream delivers marks availability as available. The `HYPE_TRAIN_APPROACHING` channel experiment
 * drops approaching events from the first stream and is also sent to the API as a flag.
 */
package tv.twitch.android.shared.hypetrain.data

import com.google.gson.JsonParseException

import io.reactivex.Flowable
import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.provider.experiments.ChannelExperiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.chat.pub.api.HypeTrainApi
import tv.twitch.android.shared.chat.pub.model.HypeTrainResponse
import tv.twitch.android.shared.hypetrain.analytics.HypeTrainTracker
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEventV2

class HypeTrainDataSource @Inject constructor(
    private val pubSubController: PubSubController,
    private val hypeTrainApi: HypeTrainApi,
    private val experimentHelper: ExperimentHelper,
    private val hypeTrainTracker: HypeTrainTracker
) : IHypeTrainDataSource {

    /**
     * A JSON parse failure on either topic is reported as `Unavailable`, carrying the exception's
     * message.
     */
    private val trackPubsubError: (JsonParseException) -> Unit = { exception ->
        hypeTrainTracker.trackAvailability(Availability.Unavailable(exception.message))
    }

    override fun hypeTrainPubSubEventObserver(channelId: Int): Flowable<HypeTrainPubSubEvent> {
        return pubSubController
            .subscribeToTopic(
                PubSubTopic.HYPE_TRAIN_EVENTS.forChannelId(channelId),
                HypeTrainPubSubEvent::class.java,
                function = trackPubsubError
            )
            .filter { event ->
                experimentHelper.isInOnGroupForBinaryChannelExperiment(ChannelExperiment.HYPE_TRAIN_APPROACHING, channelId.toString())
                    || event !is HypeTrainPubSubEvent.HypeTrainApproaching
            }
            .doOnNext { hypeTrainTracker.trackAvailability(Availability.Available) }
    }

    /**
     * The V2 stream has no experiment filter; every parsed event passes.
     */
    override fun hypeTrainPubSubEventObserverV2(channelId: Int): Flowable<HypeTrainPubSubEventV2> {
        return pubSubController
            .subscribeToTopic(
                PubSubTopic.HYPE_TRAIN_EVENTS_V2.forChannelId(channelId),
                HypeTrainPubSubEventV2::class.java,
                function = trackPubsubError
            )
            .doOnNext { hypeTrainTracker.trackAvailability(Availability.Available) }
    }

    override fun fetchHypeTrain(channelId: Int): Single<HypeTrainResponse> {
        // The experiment is evaluated on each fetch, so its result can differ from one call to the
        // next.
        val approachingExperimentEnabled = experimentHelper.isInOnGroupForBinaryChannelExperiment(
            ChannelExperiment.HYPE_TRAIN_APPROACHING,
            channelId.toString()
        )
        // The channel id is sent as a string, together with the experiment flag.
        return hypeTrainApi.getHypeTrain(channelId.toString(), approachingExperimentEnabled)
    }
}
