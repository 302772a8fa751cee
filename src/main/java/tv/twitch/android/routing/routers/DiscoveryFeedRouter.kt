/*
 * Two ways to open the discovery feed home, each with an args Bundle: add-or-return and
 * add-if-empty.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

interface DiscoveryFeedRouter {
    fun addOrReturnToDiscoveryFeedHome(activity: FragmentActivity, args: Bundle)

    fun addDiscoveryFeedHomeIfEmpty(activity: FragmentActivity, args: Bundle)
}
