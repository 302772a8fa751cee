/*
 * Bundles a channel's user, channel and restriction data in reassignable var fields.
 */
package tv.twitch.chat.library.model

data class ChatChannelProperties(
        var userInfo: ChatUserInfo,
        var channelInfo: ChatChannelInfo,
        var restrictions: ChatChannelRestrictions? = null,
        var userBadges: String = "")
