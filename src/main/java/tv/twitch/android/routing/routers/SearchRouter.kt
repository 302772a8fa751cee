/*
 * Declares a single entry point; callers supply the search arguments as a Bundle.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Opens the search screen.
 */
interface SearchRouter {
    fun showSearch(activity: FragmentActivity, args: Bundle)
}
