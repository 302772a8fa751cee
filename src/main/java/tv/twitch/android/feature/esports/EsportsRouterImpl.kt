/*
 * Routes to esports screens in two ways: through the fragment router for the landing, category and
 * content list screens, and, in showEsportsLanding, through the activity's navigation controller
 * or an intent when the activity has no controller. The category and content list routes add an id
 * to their fragment tag, so each id gets its own tag. These two routes also write their inputs
 * into the caller's bundle, or into a new one when it is null.
 */
package tv.twitch.android.feature.esports

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject
import javax.inject.Singleton

import tv.twitch.android.feature.esports.category.EsportsCategoryFragment
import tv.twitch.android.feature.esports.contentlist.EsportsContentListFragment
import tv.twitch.android.feature.esports.landing.EsportsLandingFragment
import tv.twitch.android.models.esports.EsportsCategoryLauncherModel
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.EsportsRouter
import tv.twitch.android.routing.routers.HasNavigationController
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.IntentRouter
import tv.twitch.android.shared.player.routing.PlayerRouter
import tv.twitch.android.shared.verticals.pub.VerticalShelfContent

@Singleton
class EsportsRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val intentRouter: IntentRouter,
    private val playerRouter: PlayerRouter
) : EsportsRouter {

    override fun addOrReturnToEsports(activity: FragmentActivity, bundle: Bundle?) {
        fragmentRouter.addOrReturnToFragment(
            activity,
            EsportsLandingFragment(),
            "EsportsLandingFragmentTag",
            bundle
        )
    }

    /**
     * An activity that hosts a navigation controller gets the player minimized first and then
     * moves to the esports destination, and the bundle is ignored on that path. Because also
     * returns its non-null receiver, the intent fallback only runs when the cast fails, with a
     * null bundle replaced by an empty one.
     */
    override fun showEsportsLanding(activity: FragmentActivity, bundle: Bundle?) {
        (activity as? HasNavigationController)?.also {
            playerRouter.minimizePlayerIfVisible(activity)
            it.navigationController.navigateTo(Destinations.Esports)
        } ?: intentRouter.goToEsports(activity, bundle ?: Bundle())
    }

    /**
     * Uses the same tag as addOrReturnToEsports, but calls addFragmentIfEmpty instead.
     */
    override fun addEsportsIfEmpty(activity: FragmentActivity, bundle: Bundle?) {
        fragmentRouter.addFragmentIfEmpty(
            activity,
            EsportsLandingFragment(),
            "EsportsLandingFragmentTag",
            bundle
        )
    }

    override fun showEsportsCategory(
        activity: FragmentActivity,
        categoryLauncherModel: EsportsCategoryLauncherModel,
        bundle: Bundle?
    ) {
        // The tag is suffixed with the category id, so id "123" gives the tag
        // EsportsCategoryFragmentTag123. A caller's bundle is written into rather than copied, so
        // any categoryId or launcher model entries it already holds are overwritten.
        fragmentRouter.addOrRecreateFragment(
            activity, EsportsCategoryFragment(),
            "EsportsCategoryFragmentTag" + categoryLauncherModel.categoryId,
            (bundle ?: Bundle()).also { args ->
                args.putString("categoryId", categoryLauncherModel.categoryId)
                args.putParcelable("parcelableCategoryLauncherModel", categoryLauncherModel)
            })
    }

    fun showEsportsContentList(
        activity: FragmentActivity,
        content: VerticalShelfContent,
        requestId: String,
        game: String?,
        bundle: Bundle?
    ) {
        // The tag is suffixed with the request id, so lists with different request ids get
        // different tags.
        fragmentRouter.addOrRecreateFragment(
            activity,
            EsportsContentListFragment(),
            "EsportsContentListFragmentTag" + requestId,
            (bundle ?: Bundle()).also { args ->
                args.putParcelable("parcelableContentList", content)
                args.putString("stringRequestId", requestId)
                // game may be null, and putString stores that null under the key.
                args.putString("game", game)
            })
    }
}
