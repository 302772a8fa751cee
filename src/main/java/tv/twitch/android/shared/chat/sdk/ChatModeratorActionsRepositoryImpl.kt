/*
 * Turns PubSub moderation events for one user and channel into the chat library's
 * ModeratorActionEvent Flow. PubSubController supplies an RxJava Flowable. Each add or removal of
 * a moderator or VIP is flat-mapped into one SDK event, while generic moderator actions emit
 * nothing. The result is exposed as a Flow through kotlinx reactive interop.
 */
package tv.twitch.android.shared.chat.sdk

import io.reactivex.Flowable
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import tv.twitch.android.core.pubsub.PubSubController
import tv.twitch.android.core.pubsub.PubSubTopic
import tv.twitch.android.shared.chat.moderation.ModerationActionPubSubEvent
import tv.twitch.chat.library.repo.modactions.ChatModeratorActionsRepository
import tv.twitch.chat.library.repo.modactions.ModeratorActionEvent

class ChatModeratorActionsRepositoryImpl @Inject constructor(
    private val pubSubController: PubSubController,
) : ChatModeratorActionsRepository {

    /**
     * Both ids are parsed with toInt while the topic is built, so a non-numeric or out-of-range id
     * throws NumberFormatException at call time rather than inside the Flow.
     */
    override fun observeModeratorActions(
        userId: String,
        channelId: String
    ): Flow<ModeratorActionEvent> =
        pubSubController.subscribeToTopic(
            topic = PubSubTopic.CHAT_MODERATOR_ACTIONS.forUserIdAndChannelId(
                userId = userId.toInt(),
                channelId = channelId.toInt()
            ),
            objectType = ModerationActionPubSubEvent::class.java
        )
            .flatMap {
                // Each branch copies fields from the event's container one to one; for example,
                // targetUserId becomes targetId and targetUserLogin becomes targetName. The VIP
                // branches leave out the container's action, because their events have no
                // actionType. ModeratorAction maps to Flowable.never(), which emits nothing and
                // never completes, so those events are dropped while later ones still pass through
                // flatMap.
                when (it) {
                    is ModerationActionPubSubEvent.ModeratorAdded ->
                        Flowable.just(
                            ModeratorActionEvent.ModeratorAdded(
                                channelId = it.container.channelId,
                                moderatorName = it.container.moderatorName,
                                moderatorId = it.container.moderatorId,
                                actionType = it.container.action,
                                targetId = it.container.targetUserId,
                                targetName = it.container.targetUserLogin
                            )
                        )
                    is ModerationActionPubSubEvent.ModeratorRemoved ->
                        Flowable.just(
                            ModeratorActionEvent.ModeratorRemoved(
                                channelId = it.container.channelId,
                                moderatorName = it.container.moderatorName,
                                moderatorId = it.container.moderatorId,
                                actionType = it.container.action,
                                targetId = it.container.targetUserId,
                                targetName = it.container.targetUserLogin
                            )
                        )
                    is ModerationActionPubSubEvent.VipAdded ->
                        Flowable.just(
                            ModeratorActionEvent.VipAdded(
                                channelId = it.container.channelId,
                                moderatorName = it.container.moderatorName,
                                moderatorId = it.container.moderatorId,
                                targetId = it.container.targetUserId,
                                targetName = it.container.targetUserLogin
                            )
                        )
                    is ModerationActionPubSubEvent.VipRemoved ->
                        Flowable.just(
                            ModeratorActionEvent.VipRemoved(
                                channelId = it.container.channelId,
                                moderatorName = it.container.moderatorName,
                                moderatorId = it.container.moderatorId,
                                targetId = it.container.targetUserId,
                                targetName = it.container.targetUserLogin
                            )
                        )
                    is ModerationActionPubSubEvent.ModeratorAction -> Flowable.never()
                }
            }
            .asFlow()
}
