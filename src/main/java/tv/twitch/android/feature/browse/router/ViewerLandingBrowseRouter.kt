/*
 * Implements BrowseRouter by navigating to NavigationDestination.ViewerExplore through the
 * injected Navigator instead of adding a Browse fragment directly. showBrowse minimizes any
 * visible player and then maps its parameters onto the destination. deeplinkToBrowse reads the
 * content type, tag and tag id from the Bundle under the same keys that BrowseFragmentModule
 * reads.
 */
package tv.twitch.android.feature.browse.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.analytics.VideoPlayArgBundle
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.routing.routers.BrowseRouter
import tv.twitch.android.shared.player.routing.PlayerRouter

class ViewerLandingBrowseRouter @Inject constructor(
    private val navigator: Navigator,
    private val playerRouter: PlayerRouter
): BrowseRouter {
    override fun showBrowse(
        activity: FragmentActivity,
        startingContentType: FilterableContentType?,
        curatedTag: Tag?,
        navTag: NavTag?,
        videoPlayArgsBundle: VideoPlayArgBundle?
    ) {
        playerRouter.minimizePlayerIfVisible(activity)

        navigator.navigateTo(
            activity,
            NavigationDestination.ViewerExplore(
                contentType = startingContentType,
                navTag = navTag,
                selectedTag = curatedTag,
                videoPlayArgsBundle = videoPlayArgsBundle
            )
        )
    }

    /**
     * Unlike showBrowse, this path minimizes no player and forwards no nav tag or play args; a
     * missing or mistyped "contentType" becomes null through as?.
     */
    override fun deeplinkToBrowse(activity: FragmentActivity, args: Bundle) {
        navigator.navigateTo(
            activity,
            NavigationDestination.ViewerExplore(
                contentType = args.getSerializable("contentType") as? FilterableContentType,
                selectedTag = args.getParcelable("tagModel"),
                selectedTagId = args.getString("tagId", null)
            )
        )
    }

    /**
     * The Bundle is ignored, and navigation to a default ViewerExplore happens on every call, with
     * no check that anything is empty.
     */
    override fun addBrowseIfEmpty(activity: FragmentActivity, args: Bundle) {
        navigator.navigateTo(
            activity,
            NavigationDestination.ViewerExplore()
        )
    }
}
