package tv.twitch.android.shared.player

/**
 * Told when the activity's window gains or loses focus.
 */
interface WindowFocusObserver {
    fun onWindowFocusChanged(hasFocus: Boolean)
}
