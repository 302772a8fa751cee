package tv.twitch.android.shared.ui.elements.span

/**
 * Told of a tap on a link span, with the link's url, before the link is followed.
 */
fun interface TwitchUrlSpanClickListener {
    fun onTwitchUrlSpanClicked(url: String)
}
