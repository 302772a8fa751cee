/*
 * Serves callout events from in-memory PublishSubjects: an event passed to pushDARTEvent goes to
 * whoever is subscribed through subscribeToDART at that moment. The singleton scope makes all
 * callers share the same subjects.
 */
package tv.twitch.android.shared.callouts.data

import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.shared.callouts.model.PrivateCalloutsCommunityMomentEventModel
import tv.twitch.android.shared.callouts.model.PrivateCalloutsPubSubEventModel
import tv.twitch.android.util.flow

@Singleton
class DebugPrivateCalloutsPubSubClient @Inject constructor() : IPrivateCalloutsPubSubClient {

    private val calloutPublishSubject = PublishSubject.create<PrivateCalloutsPubSubEventModel>()
    private val momentCalloutPublishSubject = PublishSubject.create<PrivateCalloutsCommunityMomentEventModel>()

    /**
     * channelId is ignored, so every channel receives the same pushed events; a PublishSubject
     * does not replay, so events pushed before subscribing are lost.
     */
    override fun subscribeToDART(channelId: String): Flowable<PrivateCalloutsPubSubEventModel> {
        return calloutPublishSubject.flow()
    }

    override fun subscribeToMoments(channelId: String): Flowable<PrivateCalloutsCommunityMomentEventModel> {
        return momentCalloutPublishSubject.flow()
    }

    fun pushDARTEvent(privateCalloutsPubSubEventModel: PrivateCalloutsPubSubEventModel) {
        calloutPublishSubject.onNext(privateCalloutsPubSubEventModel)
    }

}
