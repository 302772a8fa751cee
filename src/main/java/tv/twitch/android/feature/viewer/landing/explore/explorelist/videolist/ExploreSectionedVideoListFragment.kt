/*
 * Builds a category page's videos tab. The injected content provider is registered for the
 * fragment's lifecycle events in onCreate, supplies the list configuration in onCreateView, and is
 * then attached to the content list view that this fragment returns as its root. create() stores
 * the category name in the arguments under the "game" key.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.videolist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import javax.inject.Inject
import tv.twitch.android.core.fragments.TwitchDaggerFragment
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.category.CategoryVideosContentProvider
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig

/**
 * A category page's videos tab: the category's videos in sections by type, each with its "see
 * more", shown by the category's videos presenter (for the "game" argument).
 */
class ExploreSectionedVideoListFragment : TwitchDaggerFragment() {

    @Inject lateinit var presenter: CategoryVideosContentProvider
    @Inject lateinit var experimentHelper: ExperimentHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The fourth argument is the list's empty state: a drawable from the core resources and a
        // title from the strings module. getString needs an attached context, which onCreateView
        // always has.
        val viewDelegate = ContentListViewDelegate.createCustom(
            inflater,
            container,
            presenter.getListViewConfig(),
            NoContentConfig(R.drawable.jebaited, title = getString(StringsR.string.game_videos_empty_title))
        )
        presenter.attachViewDelegate(viewDelegate)
        return viewDelegate.contentView
    }

    companion object {
        /**
         * gameName is non-null and goes under "game", the same key the clips list uses.
         */
        fun create(gameName: String) = ExploreSectionedVideoListFragment().apply {
            arguments = bundleOf("game" to gameName)
        }
    }
}
