package tv.twitch.android.catalog.router

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.catalog.ui.CatalogDrawerFragment
import tv.twitch.android.routing.routers.CatalogRouter
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Opens the component catalog as a dialog; a catalog already showing stays as it is.
 */
class CatalogRouterImpl @Inject constructor(private val fragmentRouter: IFragmentRouter) : CatalogRouter {
    override fun showCatalog(activity: FragmentActivity) {
        fragmentRouter.showDialogFragmentIfEmpty(activity, CatalogDrawerFragment(), CATALOG_TAG)
    }

    private companion object {
        const val CATALOG_TAG = "CatalogDrawerFragment"
    }
}
