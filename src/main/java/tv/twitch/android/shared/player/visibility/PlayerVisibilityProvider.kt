package tv.twitch.android.shared.player.visibility

import androidx.fragment.app.FragmentActivity

/**
 * Tells whether an activity shows the full screen player.
 */
interface PlayerVisibilityProvider {
    fun isPlayerVisible(activity: FragmentActivity): Boolean
}
