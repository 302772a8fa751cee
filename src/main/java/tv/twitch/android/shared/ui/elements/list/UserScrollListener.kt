package tv.twitch.android.shared.ui.elements.list

/**
 * Told when a list has been scrolled near its end, so that the next page can be asked for.
 */
fun interface UserScrollListener {
    fun onScrolledToBottom()
}
