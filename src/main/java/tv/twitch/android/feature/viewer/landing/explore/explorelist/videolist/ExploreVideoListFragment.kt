/*
 * Shows a category's video list with a title, a video-type subtitle, an empty state and a back
 * button. The injected presenter is registered for lifecycle events in onCreate. In onCreateView a
 * custom list view delegate is built from the presenter's list config, added to the container and
 * attached to the presenter. Header texts are filled from the view model once the view exists. The
 * companion maps a CategoryVideosList destination to this screen's nav-graph ID and an argument
 * bundle.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import javax.inject.Inject
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.viewer.landing.R as LandingR
import tv.twitch.android.feature.viewer.landing.databinding.ExploreVideoListViewBinding
import tv.twitch.android.models.analytics.toBundle
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.NavigationResolver
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.shared.videos.list.VideoContentType
import tv.twitch.android.shared.videos.list.VideoListPresenter

class ExploreVideoListFragment : Hilt_ExploreVideoListFragment() {

    @Inject lateinit var presenter: VideoListPresenter
    @Inject lateinit var navigator: Navigator

    private lateinit var binding: ExploreVideoListViewBinding
    private val viewModel: ExploreVideoListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so the presenter receives lifecycle
        // events for the whole fragment lifetime, not just the view's.
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ExploreVideoListViewBinding.inflate(inflater, container, false)

        // The empty-state message depends on the video content type shown in this list.
        val contentType = viewModel.videoContentType
        // Any content type outside these four maps to null, so the empty state shows only the
        // title and image, with no body text.
        val message = when (contentType) {
            VideoContentType.HIGHLIGHTS -> StringsR.string.channel_no_highlights
            VideoContentType.PAST_BROADCASTS -> StringsR.string.channel_no_past_broadcasts
            VideoContentType.UPLOADS -> StringsR.string.channel_no_uploads
            VideoContentType.PAST_PREMIERES -> StringsR.string.channel_no_past_premieres
            else -> null
        }
        val headerConfig = NoContentConfig(
            R.drawable.jebaited,
            title = getString(StringsR.string.game_videos_empty_title),
            body = message?.let { getString(it) }
        )

        // Add the list of videos to the container
        val viewDelegate = ContentListViewDelegate.createCustom(
            inflater,
            binding.videoListContainer,
            presenter.getListConfig(),
            headerConfig
        )
        // The grid ID is set before the view is added and attached, so the list view carries it
        // from the start.
        viewDelegate.setGridViewId(R.id.videos_listview)
        binding.videoListContainer.addView(viewDelegate.contentView)
        // Attaching comes last, after the delegate's content view is already in the container.
        presenter.attachViewDelegate(viewDelegate)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.categoryTitle.text = viewModel.gameDisplayName
        // The subtitle resource comes from the content type itself, separate from the empty-state
        // message mapping above.
        binding.videoTypeSubtitle.text = getString(viewModel.videoContentType.headerResId)

        binding.backButton.setOnClickListener {
            // Back goes through the injected navigator with the host activity rather than popping
            // the fragment directly.
            navigator.navigateUp(requireActivity())
        }
    }

    companion object : NavigationResolver.NavGraphFragment<NavigationDestination.CategoryVideosList> {
        override fun getDestinationId() = LandingR.id.viewer_explore_category_videos_list

        /**
         * Starts from the video-play arguments bundle and adds the category arguments. A key that
         * already exists in that bundle is overwritten by these puts. The context is always GAME
         * and the page size is always 10 items per request.
         */
        override fun createBundle(destination: NavigationDestination.CategoryVideosList) =
            destination.videoPlayArgsBundle.toBundle().apply {
                putString("game", destination.gameName)
                putString("GameDisplayName", destination.gameDisplayName)
                putString("sectionHeader", destination.title)
                putSerializable("VodContentType", destination.vodRequestType)
                putSerializable("VideosContext", VideoListPresenter.VideosContext.GAME)
                putInt("ItemsPerRequest", 10)
            }
    }
}
