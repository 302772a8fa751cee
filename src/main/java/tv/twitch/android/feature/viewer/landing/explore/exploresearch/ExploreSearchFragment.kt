/*
 * Hosts the shared search presenter and its view inside a navigation graph fragment, and supplies
 * the resolver that turns a Search destination into this graph entry. The presenter is registered
 * for lifecycle events in onCreate and attached to a freshly built view in onCreateView, so each
 * time the view is recreated the presenter is attached to new views.
 */
package tv.twitch.android.feature.viewer.landing.explore.exploresearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.feature.viewer.landing.R
import tv.twitch.android.feature.viewer.landing.databinding.ExploreSearchBinding
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.search.SearchPresenter
import tv.twitch.android.search.SearchViewDelegate
import tv.twitch.android.shared.search.SearchLatencyTracker

class ExploreSearchFragment : TwitchDaggerFragment() {

    @Inject lateinit var presenter: SearchPresenter

    private lateinit var binding: ExploreSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ExploreSearchBinding.inflate(inflater, container, false)
        // The delegate is built over the whole root, but only its search input view is added to
        // the input container.
        val smartSearchView = SearchViewDelegate(inflater.context, binding.root as View)
        binding.searchInputContainer.addView(smartSearchView.searchInputViewDelegate.contentView)
        presenter.attach(smartSearchView)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back goes up through the navigation controller rather than handling the press here.
        binding.backButton.setOnClickListener { findNavController().navigateUp() }
    }

    class Resolver @Inject constructor(
        private val searchTracker: SearchLatencyTracker
    ) : NavigationResolver.NavGraphFragment<NavigationDestination.Search> {

        /**
         * The bundle keys must match the names the receiving screen reads; a null recent search or
         * nav tag is stored as null.
         */
        override fun createBundle(destination: NavigationDestination.Search) = bundleOf(
            "RecentSearch" to destination.recentSearch,
            "parcelableNavTag" to destination.navTag
        )

        override fun onNavigate(destination: NavigationDestination.Search) {
            searchTracker.startPageLoadLatency()
        }

        /**
         * Names the graph entry the navigator opens for every Search destination.
         */
        override fun getDestinationId(): Int = R.id.viewer_search
    }
}
