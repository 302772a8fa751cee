/*
 * Defines a closed set of chat restriction change events, each carrying a channel id and a
 * ChatChannelRestrictions value. Six settings each get an On and an Off variant, and one more
 * variant stands alone. Because the base type is sealed, a when over it can cover every case
 * without an else branch, and such a when stops compiling once a new variant is added.
 */
package tv.twitch.android.shared.chat.events

import tv.twitch.chat.library.model.ChatChannelRestrictions

/**
 * The properties are open so each subclass can redeclare them in its own primary constructor,
 * which puts them in that data class's equals, hashCode, toString and copy.
 */
sealed class ChannelRestrictionsChangedEvent(open val channelId: Int, open val restrictions: ChatChannelRestrictions) {
    /**
     * Data class equality also checks the concrete class, so SlowModeOnEvent and SlowModeOffEvent
     * with the same channel and restrictions are not equal.
     */
    data class SlowModeOnEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
    data class SlowModeOffEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
    data class SubscriberOnlyOnEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
    data class SubscriberOnlyOffEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
    data class FollowersOnlyOnEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
    data class FollowersOnlyOffEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
    data class EmoteOnlyOnEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
    data class EmoteOnlyOffEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
    data class R9KModeOnEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
    data class R9KModeOffEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
    /**
     * The only variant without an On/Off partner; it names no single setting, so a handler learns
     * everything from restrictions.
     */
    data class ChatRestrictionInitEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
    data class VerifiedOnlyOnEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
    data class VerifiedOnlyOffEvent(override val channelId: Int, override val restrictions: ChatChannelRestrictions)
        : ChannelRestrictionsChangedEvent(channelId, restrictions)
}
