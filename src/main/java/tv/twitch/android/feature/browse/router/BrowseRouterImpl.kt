/*
 * Opens the Browse fragment through the injected fragment router and is scoped as a singleton.
 * showBrowse packs its parameters into a Bundle under the keys BrowseFragmentModule reads,
 * minimizes any visible player and then adds the fragment. The deeplink and add-if-empty paths
 * pass the caller's Bundle through unchanged. All three paths use the same "BrowseFragment" tag.
 */
package tv.twitch.android.feature.browse.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.feature.browse.BrowseFragment
import tv.twitch.android.models.Following
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.player.routing.PlayerRouter

@Singleton
class BrowseRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val playerRouter: PlayerRouter
): BrowseRouter {

    override fun showBrowse(
        activity: FragmentActivity,
        startingContentType: FilterableContentType?,
        curatedTag: Tag?,
        navTag: NavTag?,
        videoPlayArgsBundle: VideoPlayArgBundle?
    ) {
        val args = Bundle()
        args.putSerializable("contentType", startingContentType)
        args.putParcelable("tagModel", curatedTag)
        // With no nav tag given, a Following tag is stored, so this key is always present.
        args.putParcelable("parcelableNavTag", navTag ?: Following())
        if (videoPlayArgsBundle != null) {
            args.putParcelable("parcelablevideoPlayArgsBundle", videoPlayArgsBundle)
        }

        playerRouter.minimizePlayerIfVisible(activity)

        // A curated tag makes the router recreate the fragment with the new arguments; without a
        // tag, the router returns to an existing Browse fragment if there is one.
        if (curatedTag != null) {
            fragmentRouter.addOrRecreateFragment(activity, BrowseFragment(), "BrowseFragment", args)
        } else {
            fragmentRouter.addOrReturnToFragment(activity, BrowseFragment(), "BrowseFragment", args)
        }
    }

    override fun deeplinkToBrowse(activity: FragmentActivity, args: Bundle) {
        fragmentRouter.addOrReturnToFragment(activity, BrowseFragment(), "BrowseFragment", args)
    }

    override fun addBrowseIfEmpty(activity: FragmentActivity, args: Bundle) {
        fragmentRouter.addFragmentIfEmpty(activity, BrowseFragment(), "BrowseFragment", args)
    }
}
