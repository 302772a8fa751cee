/*
 * Implements IChatPropertiesProvider with streams that complete right away and emit nothing, so
 * broadcaster, restrictions, user status, moderator notices and ban status never produce a value.
 * The class holds no state and the chat no-op module binds it as the provider.
 */
package tv.twitch.android.shared.creator.briefs.emote.picker.data.dagger.chatNoOp

import io.reactivex.Flowable

import javax.inject.Inject

import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.models.chat.ChatModNoticeEvents
import tv.twitch.android.models.chat.ChatRestriction
import tv.twitch.android.models.chat.ChatUserStatus
import tv.twitch.android.shared.chat.pub.IChatPropertiesProvider

class NoOpChatPropertiesProvider @Inject constructor() : IChatPropertiesProvider {
    override fun chatBroadcaster(): Flowable<ChatBroadcaster> {
        return Flowable.empty()
    }

    override fun chatRestrictions(): Flowable<ChatRestriction> {
        return Flowable.empty()
    }

    override fun chatUserStatus(): Flowable<ChatUserStatus> {
        return Flowable.empty()
    }

    override fun modNoticeEvents(): Flowable<ChatModNoticeEvents> {
        return Flowable.empty()
    }

    /**
     * An empty stream is not the same as false: a subscriber waiting for a ban status receives no
     * value at all, only completion.
     */
    override fun chatBannedStatus(): Flowable<Boolean> {
        return Flowable.empty()
    }
}
