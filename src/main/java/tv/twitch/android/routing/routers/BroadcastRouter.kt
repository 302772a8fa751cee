/*
 * Shows the broadcast screen; medium is nullable and args default to null.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

interface BroadcastRouter {
    fun showBroadcast(activity: FragmentActivity, medium: String?, args: Bundle? = null)
}
