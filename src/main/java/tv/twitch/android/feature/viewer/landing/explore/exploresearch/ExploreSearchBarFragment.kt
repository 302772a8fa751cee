/*
 * Shows a search bar on the explore screen that opens search with a tag naming what the user was
 * browsing. The content type comes from a view model owned by the parent fragment, so it reflects
 * the parent's current selection rather than anything this fragment holds. The binding must exist
 * before the click listener is set, which the onCreateView then onViewCreated order ensures.
 */
package tv.twitch.android.feature.viewer.landing.explore.exploresearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import javax.inject.Inject
import tv.twitch.android.feature.viewer.landing.databinding.ExploreSearchBarBinding
import tv.twitch.android.feature.viewer.landing.explore.explorelist.BrowseContentType
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExploreContentTypeViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.category.CategoryContentType
import tv.twitch.android.models.Explore
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator

class ExploreSearchBarFragment : Hilt_ExploreSearchBarFragment() {

    private lateinit var binding: ExploreSearchBarBinding

    /**
     * Scoped to the parent fragment, so requireParentFragment throws if this fragment is not
     * nested inside another.
     */
    private val contentTypeViewModel: ExploreContentTypeViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    @Inject
    lateinit var navigator: Navigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ExploreSearchBarBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSearchEntrypoint()
    }

    private fun setupSearchEntrypoint() {
        binding.searchEntrypoint.setOnClickListener {
            // The type is read on each click rather than at setup, so a selection change after the
            // view is created is still picked up; any type outside the two known families throws.
            val navTag =
                when (val contentType = contentTypeViewModel.exploreContentType.value) {
                    is BrowseContentType -> when (contentType) {
                        BrowseContentType.Streams -> Explore.LiveChannels
                        BrowseContentType.Categories -> Explore.Categories
                    }
                    is CategoryContentType -> when (contentType) {
                        CategoryContentType.Streams -> Explore.CategoryLiveChannels
                        CategoryContentType.Videos -> Explore.CategoryVideos
                        CategoryContentType.Clips -> Explore.CategoryClips
                    }
                    else -> throw IllegalArgumentException("Unsupported content type $contentType")
                }
            navigator.navigateTo(requireActivity(), NavigationDestination.Search(navTag = navTag))
        }
    }
}
