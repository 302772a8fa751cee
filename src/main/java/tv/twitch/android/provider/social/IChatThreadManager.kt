package tv.twitch.android.provider.social

/**
 * The signed-in user's whisper threads, as far as screens outside the whispers need them: the
 * unread count.
 */
interface IChatThreadManager {
    /**
     * Hears the total of unread whispers whenever it changes.
     */
    interface UnreadListener {
        fun onUnreadCountsUpdated(count: Int)
    }

    fun addUnreadListener(listener: UnreadListener)

    fun removeUnreadListener(listener: UnreadListener)
}
