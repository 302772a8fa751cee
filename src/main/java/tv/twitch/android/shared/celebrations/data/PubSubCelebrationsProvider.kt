/*
 * Turns a channel id into a stream of celebration events: bind pushes the id into a
 * BehaviorSubject, and celebrationsObserver maps the latest id to a pub-sub topic subscription,
 * replacing the previous subscription whenever a new id arrives.
 */
package tv.twitch.android.shared.celebrations.data

import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.shared.celebrations.model.CelebrationEvent
import tv.twitch.android.util.flow

class PubSubCelebrationsProvider @Inject constructor(
    private val pubSubController: PubSubController
) : BasePresenter(), CelebrationsProvider {
    /**
     * Keeps the latest id, so a subscriber that arrives after bind still gets the current channel;
     * before the first bind the stream emits nothing.
     */
    private val channelIdSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    fun bind(channelId: Int) {
        channelIdSubject.onNext(channelId)
    }

    override fun celebrationsObserver(): Flowable<CelebrationEvent> {
        return channelIdSubject
            .flow()
            .switchMap { channelId ->
                return@switchMap pubSubController.subscribeToTopic(
                    PubSubTopic.CELEBRATION_EVENTS.forChannelId(channelId),
                    CelebrationEvent::class.java
                )
            }
    }
}
