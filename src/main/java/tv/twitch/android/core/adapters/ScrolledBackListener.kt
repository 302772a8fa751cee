package tv.twitch.android.core.adapters

/**
 * Told when a list is scrolled back from its newest item, and when it is back at the bottom.
 */
interface ScrolledBackListener {
    fun onScrolledBack()

    fun onScrolledToBottom()
}
