package tv.twitch.android.feature.viewer.landing.explore.explorelist.cliplist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.clips.TopClipSortViewModel
import tv.twitch.android.shared.clips.list.ClipsFeedPresenter
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate

/**
 * The clips tab of a category's explore page. The sort is chosen in the parent fragment's menu and
 * shared through its ClipsSortAndFilterViewModel.
 */
class ExploreClipsListFragment : Hilt_ExploreClipsListFragment() {

    @Inject lateinit var presenter: ClipsFeedPresenter

    /**
     * Scoped to the parent fragment, which owns the sort menu; requireParentFragment() throws if
     * this fragment is not hosted inside another fragment.
     */
    private val sortAndFilterViewModel: ClipsSortAndFilterViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val listDelegate = ContentListViewDelegate.createCustom(inflater, container, presenter.getListViewConfig())
        presenter.attachViewDelegate(listDelegate)
        return listDelegate.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                sortAndFilterViewModel.sortFlow.collectLatest { state ->
                    // The view model already tracked the user's choice, so the presenter applies
                    // it without tracking it again.
                    presenter.onClipsCriteriaSelected(TopClipSortViewModel(state.selectedSort, true), isUserRequest = false)
                }
            }
        }
    }

    companion object {
        /**
         * The same argument keys as the other explore lists: "game" and "parcelableNavTag".
         */
        fun create(game: String? = null, tag: NavTag? = null): ExploreClipsListFragment {
            return ExploreClipsListFragment().apply {
                arguments = bundleOf(
                    "game" to game,
                    "parcelableNavTag" to tag
                )
            }
        }
    }
}
