package tv.twitch.android.shared.ui.elements.span

/**
 * Images set in text (emotes, badges, reward icons) and the size each kind is shown at.
 */
object MediaSpan {
    enum class Type(val sizeDp: Float) {
        Emote(28f),
        SmallEmote(20f),
        Badge(18f),
        Reward(18f),
        LargeIcon(36f)
    }
}
