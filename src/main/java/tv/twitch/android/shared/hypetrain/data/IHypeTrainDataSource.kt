/*
 * Supplies hype train data for one channel id: two pubsub event streams, one per event model
 * version, and a one-shot fetch that returns a HypeTrainResponse.
 */
package tv.twitch.android.shared.hypetrain.data

import io.reactivex.Flowable
import io.reactivex.Single

import tv.twitch.android.shared.chat.pub.model.HypeTrainResponse
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEvent
import tv.twitch.android.shared.hypetrain.model.HypeTrainPubSubEventV2

interface IHypeTrainDataSource {
    fun hypeTrainPubSubEventObserver(channelId: Int): Flowable<HypeTrainPubSubEvent>
    fun hypeTrainPubSubEventObserverV2(channelId: Int): Flowable<HypeTrainPubSubEventV2>
    fun fetchHypeTrain(channelId: Int): Single<HypeTrainResponse>
}
