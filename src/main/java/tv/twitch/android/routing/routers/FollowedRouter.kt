/*
 * Opens following; args are nullable for showFollowing but required for addFollowingIfEmpty.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

interface FollowedRouter {
    fun showFollowing(activity: FragmentActivity, args: Bundle?)

    fun addFollowingIfEmpty(activity: FragmentActivity, args: Bundle)
}
