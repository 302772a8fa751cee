/*
 * Contract for a channel-bound HypeTrainEvent stream with bind, end and prepare-next controls.
 */
package tv.twitch.android.shared.hypetrain.data

import io.reactivex.Flowable

import tv.twitch.android.shared.hypetrain.model.HypeTrainEvent

interface IHypeTrainEventProvider {
    val hypeTrainEventObserver: Flowable<HypeTrainEvent>
    fun bind(channelId: Int)
    fun endHypeTrain()
    fun prepareNextEvent()
}
