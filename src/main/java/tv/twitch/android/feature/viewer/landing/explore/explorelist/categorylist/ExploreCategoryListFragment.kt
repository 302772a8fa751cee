/*
 * Shows the Explore category list by driving a GamesListPresenter from this fragment's view
 * lifecycle. The presenter is built once in onCreate, bound to a default content list in
 * onCreateView, and then wired to two view models shared with the parent fragment in
 * onViewCreated. Sort and filter state flows from the shared view model into the presenter, while
 * tag clicks and page-view events flow back out as view-model events. The Rx subscriptions last
 * only as long as the view.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist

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
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExplorePageSessionViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewEvent
import tv.twitch.android.models.Explore
import tv.twitch.android.models.NavTag
import tv.twitch.android.shared.games.list.GamesListPresenter
import tv.twitch.android.shared.ui.elements.list.ContentListViewDelegate
import tv.twitch.android.shared.ui.elements.list.NoContentConfig
import tv.twitch.android.util.addTo
import tv.twitch.android.util.plusAssign

@AndroidEntryPoint
class ExploreCategoryListFragment : Hilt_ExploreCategoryListFragment() {
    companion object {
        /**
         * Puts the tag into the fragment arguments under the key "parcelableNavTag".
         */
        fun create(tag: NavTag) = ExploreCategoryListFragment().apply {
            arguments = bundleOf(
                "parcelableNavTag" to tag
            )
        }
    }

    @Inject
    lateinit var presenterFactory: GamesListPresenter.Factory
    lateinit var presenter: GamesListPresenter

    /**
     * Both view models are scoped to the parent fragment, so sibling fragments under the same
     * parent share these instances; requireParentFragment throws if this fragment is not nested in
     * one.
     */
    private val pageSessionViewModel: ExplorePageSessionViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private val sortAndFilterViewModel: CategorySortAndFilterViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is created in onCreate rather than per view, so it outlives view
        // recreation; onCreateView depends on this lateinit having been set first.
        presenter = presenterFactory.create(true)
        registerForLifecycleEvents(presenter)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewDelegate = ContentListViewDelegate.createDefaultList(
            LayoutInflater.from(context),
            null,
            NoContentConfig(
                drawableRes = tv.twitch.android.core.resources.R.drawable.spot_category_muted,
                title = inflater.context.getString(R.string.filterable_categories_empty_title),
                buttonText = inflater.context.getString(R.string.start_over),
                listener = { sortAndFilterViewModel.pushEvent(SortAndFilterViewEvent.TagCleared) },
                gravity = Gravity.CENTER
            )
        )

        // The delegate is attached and the nav tag set before the list config is read from the
        // presenter.
        presenter.attachViewDelegate(viewDelegate)
        presenter.setNavTag(Explore.Categories)
        viewDelegate.updateListViewConfig(presenter.getListViewConfig())
        return viewDelegate.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return;
            // collectLatest abandons an in-progress value when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                sortAndFilterViewModel.sortAndFilterFlow.collectLatest {
                    presenter.applyTags(it.selectedTag, it.selectedSort)
                }
            }
        }

        presenter.getOnTagClickSubject().subscribe {
            sortAndFilterViewModel.pushEvent(
                SortAndFilterViewEvent.TagSelected(
                    it
                )
            )
        }.addTo(compositeDisposable)

        presenter.pageViewEventObserver.subscribe {
            pageSessionViewModel.pushEvent(ExplorePageSessionViewModel.ViewEvent.PageShown)
        }.also { compositeDisposable += it }
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the container reusable, so the subscriptions added in the
        // next onViewCreated stay active.
        compositeDisposable.clear()
        super.onDestroyView()
    }
}
