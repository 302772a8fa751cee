package tv.twitch.android.app.core

/**
 * Handles the back button; true when it used the press.
 */
interface BackPressListener {
    fun onBackPressed(): Boolean
}
