/*
 * Defines the events that the chat identity screen pushes through its EventDispatcher: a name
 * color pick, a global or channel badge pick where a null badge means none, a sub flair toggle,
 * and a manual update.
 */
package tv.twitch.android.shared.chat.settings.identity

import tv.twitch.android.models.chat.BadgeModel

sealed class ChatIdentityUpdateEvent {

    data class NameColorSelected(
        val colorName: String?,
        val colorHex: String
    ) : ChatIdentityUpdateEvent()

    data class GlobalBadgeSelected(
        val badgeModel: BadgeModel?
    ): ChatIdentityUpdateEvent()

    data class ChannelBadgeSelected(
        val badgeModel: BadgeModel?,
        val channelId: String
    ): ChatIdentityUpdateEvent()

    data class SubFlairToggled(
        val hidden: Boolean
    ): ChatIdentityUpdateEvent()

    object ManualUpdate: ChatIdentityUpdateEvent()
}
