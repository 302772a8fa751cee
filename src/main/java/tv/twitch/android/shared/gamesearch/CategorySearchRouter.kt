/*
 * Opens one of two category search dialogs over the injected activity. Each dialog gets the
 * caller's selection callback before the fragment router's remove-and-show call displays it under
 * a fixed tag.
 */
package tv.twitch.android.shared.gamesearch

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.contentclassification.ContentClassificationCategoryModel
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.gamesearch.ccl.CclGameSearchDialogFragment

class CategorySearchRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter
) {

    /**
     * The callback is attached inside apply, so it is set before the router shows the fragment,
     * and it receives a GameModel.
     */
    fun showCategorySearch(onCategorySelected: (selectedCategory: GameModel) -> Unit) {
        fragmentRouter.removeAndShowFragment(
            activity,
            GamesSearchDialogFragment().apply { setOnGameSelected(onCategorySelected) },
            "DashboardGamesSearchTag"
        )
    }

    /**
     * Same flow for the content classification dialog. Its callback receives a
     * ContentClassificationCategoryModel, and it uses its own tag.
     */
    fun showCclCategorySearch(
        onCategorySelected: (selectedCategory: ContentClassificationCategoryModel) -> Unit
    ) {
        fragmentRouter.removeAndShowFragment(
            activity,
            CclGameSearchDialogFragment().apply { setOnGameSelected(onCategorySelected) },
            "CclGameSearchDialogFragmentTag"
        )
    }

}
