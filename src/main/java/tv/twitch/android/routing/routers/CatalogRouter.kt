/*
 * Shows the catalog screen from a fragment activity.
 */
package tv.twitch.android.routing.routers

import androidx.fragment.app.FragmentActivity

interface CatalogRouter {
    fun showCatalog(activity: FragmentActivity)
}
