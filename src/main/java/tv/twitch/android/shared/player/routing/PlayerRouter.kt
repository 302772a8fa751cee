/*
 * Finds, shrinks, checks and removes the player fragment, which is recognized only by implementing
 * MiniPlayerHandler. Most methods look only at the router's current fullscreen fragment, while
 * minimizePlayerIfExists scans every fragment in the activity's support fragment manager.
 */
package tv.twitch.android.shared.player.routing

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchFragment
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.player.visibility.PlayerVisibilityNotifier
import tv.twitch.android.shared.player.visibility.PlayerVisibilityProvider

class PlayerRouter @Inject constructor(private val fragmentRouter: IFragmentRouter) : PlayerVisibilityProvider {
    fun minimizePlayerIfVisible(fragmentActivity: FragmentActivity) {
        val fragment = fragmentRouter.getCurrentFullscreenFragment(fragmentActivity) as? MiniPlayerHandler
        fragment?.shrinkPlayer()
    }

    fun minimizePlayerIfExists(fragmentActivity: FragmentActivity) {
        // Searches all fragments, not only the fullscreen one, and shrinks the first handler
        // found; nothing happens if there is none.
        val fragment = fragmentActivity.supportFragmentManager.fragments
            .filterIsInstance<MiniPlayerHandler>()
            .firstOrNull()
        fragment?.shrinkPlayer()
    }

    override fun isPlayerVisible(activity: FragmentActivity): Boolean {
        val currentFragment = fragmentRouter.getCurrentFullscreenFragment(activity)
        // Being the fullscreen fragment is not enough: the fragment must also be added and neither
        // removing nor detached.
        return currentFragment is MiniPlayerHandler &&
            !currentFragment.isRemoving &&
            currentFragment.isAdded &&
            !currentFragment.isDetached
    }

    fun removePlayer(activity: FragmentActivity, notifier: PlayerVisibilityNotifier) {
        val playerFragment = fragmentRouter.getCurrentFullscreenFragment(activity)
        if (playerFragment is MiniPlayerHandler) {
            // Commits synchronously and tolerates state loss, so the fragment is already gone
            // before the notifier runs, even after state has been saved.
            activity.supportFragmentManager.beginTransaction()
                .remove(playerFragment)
                .commitNowAllowingStateLoss()
            notifier.notifyTopFragmentOfPlayer(TwitchFragment.VisibilityTransition.PLAYER_CLOSED)
        }
    }
}
