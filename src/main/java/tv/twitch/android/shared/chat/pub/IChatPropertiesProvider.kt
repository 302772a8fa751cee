package tv.twitch.android.shared.chat.pub

import io.reactivex.Flowable
import tv.twitch.android.models.chat.ChatBroadcaster
import tv.twitch.android.models.chat.ChatModNoticeEvents
import tv.twitch.android.models.chat.ChatRestriction
import tv.twitch.android.models.chat.ChatUserStatus

/**
 * The properties of the chat that is shown: its broadcaster, restrictions, the viewer's status in
 * it, moderation notices and whether the viewer is banned.
 */
interface IChatPropertiesProvider {
    fun chatBroadcaster(): Flowable<ChatBroadcaster>
    fun chatRestrictions(): Flowable<ChatRestriction>
    fun chatUserStatus(): Flowable<ChatUserStatus>
    fun modNoticeEvents(): Flowable<ChatModNoticeEvents>
    fun chatBannedStatus(): Flowable<Boolean>
}
