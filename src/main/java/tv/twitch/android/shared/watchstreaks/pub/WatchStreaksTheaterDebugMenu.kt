package tv.twitch.android.shared.watchstreaks.pub

import androidx.fragment.app.FragmentActivity

/**
 * The watch streaks debug menu of the theater, reached from a debug notification.
 */
interface WatchStreaksTheaterDebugMenu {
    fun isTheaterDebugMenuEnabled(): Boolean

    fun createAndShowDebugNotification()

    fun hideDebugNotification()

    fun showMenu(activity: FragmentActivity)
}
