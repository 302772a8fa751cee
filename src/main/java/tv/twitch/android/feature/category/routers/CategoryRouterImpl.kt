/*
 * Opens the category screen by adding a CategoryFragment through the fragment router. Callers can
 * pass a name, a numeric id, a GameModel or a slug. The id and slug paths fetch the category
 * first, then drop the caller's tag and bundle in favour of a new bundle holding only
 * "selectedCategory". Every path ends in show, which records the nav tag and writes "game" and
 * "categoryId" into the bundle.
 */
package tv.twitch.android.feature.category.routers

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.app.core.isInvalid
import tv.twitch.android.feature.category.CategoryFragment
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.NavTag
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.shared.games.pub.GamesApi
import tv.twitch.android.util.async

@Singleton
class CategoryRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val gamesApi: GamesApi
) : CategoryRouter {

    override fun showCategory(activity: FragmentActivity, gameName: String?, categoryId: String?, tag: NavTag?, bundle: Bundle?) {
        // A non-null name wins and categoryId is ignored, and when both are null nothing happens.
        if (gameName != null) {
            show(activity, gameName, null, tag, bundle ?: Bundle())
        } else if (categoryId != null) {
            gamesApi.getCategoryById(categoryId).async().subscribe { category ->
                if (!activity.isInvalid()) {
                    show(activity, category.name, category.id.toString(), null, Bundle().apply { putParcelable("selectedCategory", category) })
                }
            }
        }
    }

    override fun showCategory(activity: FragmentActivity, game: GameModel, tag: NavTag?, bundle: Bundle?) {
        (bundle ?: Bundle()).apply {
            putParcelable("selectedCategory", game)
            show(activity, game.name, game.id.toString(), tag, this)
        }
    }

    override fun showCategory(activity: FragmentActivity, categorySlug: String, tag: NavTag?, bundle: Bundle?) {
        gamesApi.getCategoryBySlug(categorySlug).async().subscribe { category ->
            if (!activity.isInvalid()) {
                    show(activity, category.name, category.id.toString(), null, Bundle().apply { putParcelable("selectedCategory", category) })
            }
        }
    }

    internal fun show(activity: FragmentActivity, gameName: String?, categoryId: String?, tag: NavTag?, bundle: Bundle) {
        tag?.let { NavTagManager.setOrAppend(it) }
        bundle.apply {
            putString("game", gameName)
            putString("categoryId", categoryId)
            // The fragment tag is built per name, so for "Chess" it is "CategoryFragment-Chess)",
            // with the trailing parenthesis included.
            fragmentRouter.addOrRecreateFragment(activity, CategoryFragment(), "CategoryFragment-${gameName})", this)
        }
    }
}
