/*
 * Shows a list of live streams nested inside a parent explore screen, linking an injected
 * StreamsListPresenter to a content list view and to two view models owned by the parent fragment.
 * onCreateView builds the list, attaches it to the presenter and picks a nav tag from the
 * arguments. onViewCreated then feeds sort and filter state into the presenter and sends presenter
 * events back out to the view models. Rx subscriptions sit in one CompositeDisposable that is
 * cleared when the view is destroyed.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExplorePageSessionViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewEvent
import tv.twitch.android.models.Explore
import tv.twitch.android.models.NavTag
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.streams.list.StreamsListPresenter
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.util.plusAssign

class ExploreStreamsListFragment : Hilt_ExploreStreamsListFragment() {

    @Inject lateinit var experimentHelper: ExperimentHelper
    @Inject lateinit var presenter: StreamsListPresenter

    /**
     * The owner is the parent fragment, so this instance is shared with it; requireParentFragment
     * throws if this fragment is not nested.
     */
    private val pageSessionViewModel: ExplorePageSessionViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )
    private val sortAndFilterViewModel: StreamSortAndFilterViewModel by viewModels(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Holds only view-scoped subscriptions; clear rather than dispose keeps it usable when a new
     * view is created.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The empty-state button pushes TagCleared to the shared sort-and-filter view model
        // instead of calling the presenter.
        val listDelegate = ContentListViewDelegate.createDefaultList(
            LayoutInflater.from(context),
            null,
            NoContentConfig(
                drawableRes = R.drawable.spot_channel_muted,
                title = inflater.context.getString(StringsR.string.filterable_livestream_empty_filter_title),
                buttonText = inflater.context.getString(StringsR.string.start_over),
                listener = { sortAndFilterViewModel.pushEvent(SortAndFilterViewEvent.TagCleared) },
                gravity = Gravity.CENTER
            )
        )
        // A game argument means the list is scoped to a single category
        val navTag: NavTag = if (arguments?.getString("game") != null) {
            Explore.CategoryLiveChannels
        } else {
            Explore.LiveChannels
        }

        // Attach the delegate before reading getListViewConfig, so the config lands on the same
        // view that is returned.
        presenter.attachViewDelegate(listDelegate)
        presenter.setNavTag(navTag)
        listDelegate.updateListViewConfig(presenter.getListViewConfig())
        return listDelegate.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts once the view lifecycle reaches CREATED and is cancelled with the
            // view; collectLatest drops an unfinished block when a newer state arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                sortAndFilterViewModel.sortAndFilterFlow.collectLatest { sortAndFilterState ->
                    presenter.applyTags(sortAndFilterState.selectedTag, sortAndFilterState.selectedSort)
                }
            }
        }

        // Each page-view event from the presenter is reported to the parent's session view model
        // as PageShown.
        compositeDisposable += presenter.pageViewEventObserver
            .subscribe {
                pageSessionViewModel.pushEvent(ExplorePageSessionViewModel.ViewEvent.PageShown)
            }

        // Tag clicks in the list go to the shared view model rather than straight to the
        // presenter.
        compositeDisposable += presenter.getOnTagClickSubject().subscribe { tag ->
            sortAndFilterViewModel.pushEvent(SortAndFilterViewEvent.TagSelected(tag))
        }
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * Both keys are always put in the bundle, even when null; create("x") yields
         * CategoryLiveChannels and create() yields LiveChannels, while "parcelableNavTag" is never
         * read in this class.
         */
        fun create(game: String? = null, tag: NavTag? = null): ExploreStreamsListFragment {
            return ExploreStreamsListFragment().apply {
                arguments = bundleOf(
                    "game" to game,
                    "parcelableNavTag" to tag
                )
            }
        }
    }
}
