package tv.twitch.android.shared.callouts.data

import io.reactivex.Flowable
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommunityMomentEventModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsPubSubEventModel

/**
 * The pubsub topics private callouts come from: the viewer's callouts in a channel, and the
 * channel's community moments.
 */
interface IPrivateCalloutsPubSubClient {
    fun subscribeToDART(channelId: String): Flowable<PrivateCalloutsPubSubEventModel>

    fun subscribeToMoments(channelId: String): Flowable<PrivateCalloutsCommunityMomentEventModel>
}
