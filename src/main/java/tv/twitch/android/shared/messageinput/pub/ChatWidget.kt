package tv.twitch.android.shared.messageinput.pub

/**
 * What may open below chat's message input: the keyboard or one of the pickers.
 */
enum class ChatWidget {
    Keyboard,
    Emotes,
    Bits,
    CommunityPointsRewards,
}
