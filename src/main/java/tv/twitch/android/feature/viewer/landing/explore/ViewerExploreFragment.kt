/*
 * Hosts the explore tab. It inflates a container and puts one browse child fragment into it, built
 * from the arguments that the companion's createBundle writes when navigation reaches this
 * destination. The companion is the destination's navigation resolver: it names the nav graph, the
 * tab id, the argument bundle and the back-stack options. Content type, tag and tag id travel
 * through matching string keys, so both sides must keep those keys in step.
 */
package tv.twitch.android.feature.viewer.landing.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import tv.twitch.android.feature.viewer.landing.R
import tv.twitch.android.feature.viewer.landing.databinding.ViewerExploreTabBinding
import tv.twitch.android.feature.viewer.landing.explore.explorelist.BrowseContentType
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExploreBrowseFragment
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver

class ViewerExploreFragment : Hilt_ViewerExploreFragment() {

    private lateinit var binding: ViewerExploreTabBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ViewerExploreTabBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reusing the child found by tag keeps the existing browse fragment and its state after
        // recreation. Only when none exists is a new one built from the arguments, with the
        // content type defaulting to categories.
        val fragment = childFragmentManager.findFragmentByTag("ExploreBrowseFragment")
            ?: ExploreBrowseFragment.create(
                arguments?.getSerializable("contentType") as? BrowseContentType
                    ?: BrowseContentType.Categories,
                arguments?.getParcelable<Tag>("tagModel"),
                arguments?.getString("tagId"),
            )

        // Replacing under the same tag keeps a single browse child in the container.
        childFragmentManager.beginTransaction()
            .replace(binding.exploreBrowseContainer.id, fragment, "ExploreBrowseFragment")
            .commit()
    }

    companion object :
        NavigationResolver.NavGraphFragment<NavigationDestination.ViewerExplore> {
        /**
         * Only categories and streams have a browse landing. Videos or clips throw
         * IllegalArgumentException, so createBundle fails for such a destination.
         */
        private fun toBrowseContentType(type: FilterableContentType): BrowseContentType {
            return when (type) {
                FilterableContentType.Categories -> BrowseContentType.Categories
                FilterableContentType.Streams -> BrowseContentType.Streams
                FilterableContentType.Videos, FilterableContentType.Clips -> throw IllegalArgumentException(
                    "Unsupported content type $type for Browse landing page."
                )
            }
        }

        override fun getNavGraphId(): Int? =
            R.navigation.viewer_explore_navigation

        override fun getDestinationId(): Int = R.id.viewer_bottom_nav_explore

        override fun createBundle(destination: NavigationDestination.ViewerExplore) =
            Bundle().apply {
                // A missing content type becomes Categories before mapping; for example,
                // contentType null is stored as BrowseContentType.Categories.
                putSerializable(
                    "contentType",
                    toBrowseContentType(destination.contentType ?: FilterableContentType.Categories),
                )
                putParcelable("tagModel", destination.selectedTag)
                putString("tagId", destination.selectedTagId)
                // onViewCreated here reads neither the nav tag nor the video bundle.
                putParcelable("parcelableNavTag", destination.navTag)
                destination.videoPlayArgsBundle?.let {
                    putParcelable("parcelablevideoPlayArgsBundle", it)
                }
            }

        override fun navOptions(destination: NavigationDestination.ViewerExplore): NavOptions {
            return navOptions {
                launchSingleTop = true
                restoreState = true
                // Home itself is popped too when a tag is selected
                popUpTo(R.id.viewer_bottom_nav_home) {
                    // For example, with a selected tag the back stack is popped through home
                    // inclusively; without one, home stays below explore.
                    inclusive = destination.selectedTag != null
                }
            }
        }
    }
}
