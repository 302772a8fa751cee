package tv.twitch.android.shared.chat.pub

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.models.chat.ILiveChatPubSubEvent
import tv.twitch.android.models.chat.LiveChatPubSubEventProvider

/**
 * Hands the live chat events that other features receive (such as a shoutout) on to the chat.
 * Only events sent after a subscriber subscribes reach it.
 */
@Singleton
class LiveChatPubSubEventController @Inject constructor() : LiveChatPubSubEventProvider {
    private val events = PublishSubject.create<ILiveChatPubSubEvent>()

    fun sendNotice(event: ILiveChatPubSubEvent) {
        events.onNext(event)
    }

    override fun observeLiveChatPubSubEvents(): Flowable<ILiveChatPubSubEvent> =
        events.toFlowable(BackpressureStrategy.BUFFER)
}
