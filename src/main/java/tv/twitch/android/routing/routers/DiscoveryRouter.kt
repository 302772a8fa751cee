/*
 * Opens discover by add-or-return or add-if-empty with an args Bundle, or by showDiscover with no
 * arguments.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

interface DiscoveryRouter {
    fun addOrReturnToDiscover(activity: FragmentActivity, args: Bundle)

    fun addDiscoverIfEmpty(activity: FragmentActivity, args: Bundle)

    fun showDiscover(activity: FragmentActivity)
}
