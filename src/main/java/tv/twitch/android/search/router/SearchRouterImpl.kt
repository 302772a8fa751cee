package tv.twitch.android.search.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.SearchRouter
import tv.twitch.android.search.SearchFragment

/**
 * Opens the search screen in the activity's main container; going back to search finds the one
 * already added.
 */
class SearchRouterImpl @Inject constructor(private val fragmentRouter: IFragmentRouter) : SearchRouter {
    override fun showSearch(activity: FragmentActivity, args: Bundle) {
        fragmentRouter.addOrReturnToFragment(activity, SearchFragment(), SEARCH_TAG, args)
    }

    private companion object {
        const val SEARCH_TAG = "SearchFragmentTag"
    }
}
