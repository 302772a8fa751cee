/*
 * Routes category requests to the ViewerCategory destination through the Navigator instead of
 * adding a fragment directly. It takes the same inputs as the category router interface: a name,
 * an id, a GameModel or a slug. The id and slug paths fetch the category and continue only if the
 * activity is still valid. In show, the bundle is only read for an optional content type, tracking
 * id and video play arguments, and is never forwarded.
 */
package tv.twitch.android.feature.category.routers

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.app.core.isInvalid
import tv.twitch.android.models.GameModel
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.NavTagManager
import tv.twitch.android.shared.games.pub.GamesApi
import tv.twitch.android.util.async

class ViewerLandingCategoryRouter @Inject constructor(
    private val gamesApi: GamesApi,
    private val navigator: Navigator
) : CategoryRouter {

    override fun showCategory(activity: FragmentActivity, gameName: String?, categoryId: String?, tag: NavTag?, bundle: Bundle?) {
        if (gameName != null) {
            // A non-null name takes precedence over categoryId, and when both are null no
            // navigation happens.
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
        // Unlike the fragment-based router, the model is not stored in the bundle, and a missing
        // bundle becomes an empty one, so all optional destination arguments are null.
        show(activity, game.name, game.id.toString(), tag, bundle ?: bundleOf())
    }

    override fun showCategory(activity: FragmentActivity, categorySlug: String, tag: NavTag?, bundle: Bundle?) {
        gamesApi.getCategoryBySlug(categorySlug).async().subscribe { category ->
            if (!activity.isInvalid()) {
                // This fresh bundle holds only "selectedCategory", which show never reads, so
                // content type, tracking id and play arguments all reach the destination as null.
                show(activity, category.name, category.id.toString(), null, Bundle().apply { putParcelable("selectedCategory", category) })
            }
        }
    }

    internal fun show(activity: FragmentActivity, gameName: String, categoryId: String?, tag: NavTag?, bundle: Bundle) {
        // The nav tag is recorded before navigating, and the fetched paths pass null here.
        tag?.let { NavTagManager.setOrAppend(it) }
        navigator.navigateTo(
            activity,
            NavigationDestination.ViewerCategory(
                gameName,
                categoryId,
                bundle.getSerializable("contentType") as? FilterableContentType,
                bundle.getString("trackingId"),
                tag,
                bundle.getParcelable<VideoPlayArgBundle>("parcelablevideoPlayArgsBundle")
            )
        )
    }
}
