/*
 * Runs a tag search screen: it shows a default tag list, swaps in search results as the user
 * types, and sends chosen tags back through a fragment result. A typed query is debounced, then
 * fetched in `execute`, which shows progress, turns the tags into list items for the current
 * `TagScope` and hands them to the adapter. DASHBOARD scope uses multi-select rows that edit the
 * shared `selectedTags` list until the action button publishes them. Every other scope uses
 * single-select rows that publish one tag at once and then dismiss. `attachViewDelegate` must run
 * before `onShow`, since `onShow` does nothing while no view delegate is set.
 */
package tv.twitch.android.shared.tags.search

import androidx.fragment.app.FragmentActivity
import io.reactivex.Maybe
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.fragments.result.FragmentResultPublisher
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.AutoDisposeProperty
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.provider.experiments.helpers.FreeformTagsExperiment
import tv.twitch.android.shared.tags.filterGraffitiTags
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.ToastUtil
import tv.twitch.android.util.async

class TagSearchPresenter @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentResultPublisher: FragmentResultPublisher<TagSearchFragment.TagsSelectedResult>,
    private val adapterBinder: TwitchAdapter,
    private val fetcher: TagSearchFetcher,
    private val freeformTagsExperiment: FreeformTagsExperiment,
    private val selectedTags: @JvmSuppressWildcards MutableList<Tag>,
    private val tagScope: TagScope,
    private val tagSearchTracker: TagSearchTracker,
    private val toastUtil: ToastUtil,
    private val transitionHelper: TransitionHelper
) : BasePresenter() {

    private var onDismissListener: (() -> Unit)? = null
    private var viewDelegate: TagSearchViewDelegate? = null
    /**
     * Each call to `execute` stores its new subscription here, replacing the one from the previous
     * fetch.
     */
    private var searchDisposable: Disposable? by AutoDisposeProperty()

    /**
     * Used only for DASHBOARD rows. Toggling a row edits `selectedTags` and shows the action
     * button, but publishes nothing until that button is pressed.
     */
    private val multiSelectListener = object : TagSearchRecyclerItem.Listener {
        override fun onTagInfoRequested(tag: CuratedTag) {
            viewDelegate?.showInBottomSheet(tag)
        }

        override fun onTagSelectionChanged(tag: CuratedTag, selected: Boolean) {
            if (selected) {
                // Guards against duplicates, so checking an already selected tag again leaves the
                // list unchanged.
                if (!selectedTags.contains(tag)) {
                    selectedTags.add(tag)
                }
            } else {
                selectedTags.remove(tag)
            }
            viewDelegate?.setActionButtonVisibility(true)
        }
    }

    /**
     * Used for every scope except DASHBOARD. Choosing a row ends the screen instead of building up
     * a selection.
     */
    private val singleSelectListener = object : SimpleTagSearchRecyclerItem.Listener {
        override fun onTagInfoRequested(tag: CuratedTag) {
            viewDelegate?.showInBottomSheet(tag)
        }

        override fun onTagChosen(tag: Tag, position: Int) {
            // Clearing first makes the shared list hold only the chosen tag, matching the one-item
            // result published below.
            selectedTags.clear()
            selectedTags.add(tag)
            if (usesFreeformTags() && freeformTagsExperiment.isFreeformTagsV2Enabled()) {
                tagSearchTracker.tagSearchSuggestionClick(
                    tag,
                    TagSearchTracker.FreeformTagSurface.BROWSE,
                    tagScope,
                    position
                )
            }
            fragmentResultPublisher.publishResult(TagSearchFragment.TagsSelectedResult(listOf(tag)))
            onDismissListener?.invoke()
        }
    }

    /**
     * The debounced stream handles later typing. An empty query, for example after the field is
     * cleared, falls back to the default list instead of searching for "".
     */
    fun onShow() {
        viewDelegate?.let { delegate ->
            asyncSubscribe(
                delegate.tagSearchFlowable.debounce(SEARCH_QUERY_DEBOUNCE_TIME_MS, TimeUnit.MILLISECONDS)
            ) { query ->
                if (query.isEmpty()) loadDefaultState() else onSearchWithQuery(query)
            }
            // Loads the default list once right away, so the screen is filled before any query
            // arrives.
            loadDefaultState()
        }
    }

    override fun onActive() {
        super.onActive()
        tagSearchTracker.trackAddTagsPageView()
    }

    override fun onInactive() {
        super.onInactive()
        onDismissListener?.invoke()
    }

    fun attachViewDelegate(viewDelegate: TagSearchViewDelegate, tagScope: TagScope, dismissListener: () -> Unit) {
        this.onDismissListener = dismissListener
        viewDelegate.setAdapter(adapterBinder)
        viewDelegate.setBackNavigationListener { this.onDismissListener?.invoke() }
        viewDelegate.setActionButtonListener {
            // The limit is inclusive. Five selected tags are published, while six show the error
            // toast and publish nothing. Neither branch dismisses the screen.
            if (selectedTags.size > MAX_SELECTED_TAGS_COUNT) {
                toastUtil.showToast(activity.getString(R.string.selected_tags_error))
            } else {
                fragmentResultPublisher.publishResult(TagSearchFragment.TagsSelectedResult(selectedTags))
            }
        }
        // Branches on the `tagScope` argument, while the other methods here read the constructor's
        // `tagScope` field.
        when (tagScope) {
            TagScope.SEARCH -> {}
            TagScope.CATEGORY -> {
                viewDelegate.setCenteredToolbarTitle(R.string.filter_and_sort_title)
            }
            TagScope.LIVE_CHANNELS,
            TagScope.IN_CATEGORY_LIVE_CHANNELS -> {
                if (freeformTagsExperiment.isFreeformTagsV2Enabled()) {
                    tagSearchTracker.startTagSearchSession(
                        TagSearchTracker.FreeformTagSurface.BROWSE,
                        tagScope
                    )
                }
                viewDelegate.setCenteredToolbarTitle(R.string.filter_and_sort_title)
            }
            TagScope.DASHBOARD -> {}
        }
        viewDelegate.requestInputFocus()
        // Stored last, so the listeners that read `viewDelegate` stay no-ops until setup has
        // finished.
        this.viewDelegate = viewDelegate
    }

    /**
     * Shared by the default load and the query search. Progress shows when the subscription
     * starts, and any failure is logged and shown through `showError` instead of reaching
     * `onSuccess`.
     */
    private fun <T : Any> execute(maybe: Maybe<T>, onSuccess: (T) -> Unit) {
        searchDisposable = maybe.async()
            .doOnSubscribe {
                viewDelegate?.showProgress()
            }
            .subscribe({
                onSuccess(it)
            }, {
                showError(it)
            })
    }

    private fun onSearchWithQuery(query: String) {
        execute(fetcher.fetchTags(query)) { tags ->
            adapterBinder.setAdapterItems(getRecyclerItemsForTagScope(tags))
            if (usesFreeformTags() && freeformTagsExperiment.isFreeformTagsV2Enabled()) {
                tagSearchTracker.tagSearchSuggestionDisplay(
                    tags,
                    TagSearchTracker.FreeformTagSurface.BROWSE,
                    tagScope
                )
            }
            if (tags.isNotEmpty()) {
                viewDelegate?.showResults()
            } else {
                // The second argument is true only for freeform scopes when the first freeform
                // experiment flag is on.
                viewDelegate?.showNoResultsView(query, usesFreeformTags() && freeformTagsExperiment.isFreeformTagsEnabled())
            }
        }
    }

    /**
     * Splits the scopes into those that use freeform tags (SEARCH, LIVE_CHANNELS,
     * IN_CATEGORY_LIVE_CHANNELS) and those that do not (DASHBOARD, CATEGORY). This gates tracking
     * and the no-results view option.
     */
    private fun usesFreeformTags(): Boolean {
        return when (tagScope) {
            TagScope.DASHBOARD,
            TagScope.CATEGORY -> false
            TagScope.SEARCH,
            TagScope.LIVE_CHANNELS,
            TagScope.IN_CATEGORY_LIVE_CHANNELS -> true
        }
    }

    private fun loadDefaultState() {
        // Clears the old rows before the fetch, so stale search results do not stay visible while
        // top tags load.
        adapterBinder.clear()
        // Unlike the query path, the mapping to list items happens inside the `Maybe`, before the
        // success callback runs.
        execute(fetcher.fetchTopStreamTags().map { getRecyclerItemsForTagScope(it) }) {
            adapterBinder.setAdapterItems(it)
            viewDelegate?.showResults()
        }
    }

    private fun getRecyclerItemsForTagScope(tags: List<Tag>): List<RecyclerAdapterItem> {
        return when (tagScope) {
            TagScope.SEARCH,
            TagScope.LIVE_CHANNELS,
            TagScope.IN_CATEGORY_LIVE_CHANNELS,
            TagScope.CATEGORY -> {
                tags.mapIndexed { index, tag ->
                    SimpleTagSearchRecyclerItem(
                        activity,
                        tag,
                        singleSelectListener,
                        index,
                        transitionHelper
                    )
                }
            }
            // `compareBy` on a Boolean puts `false` (selected) before `true`, and the stable sort
            // keeps the fetched order within each group. For example, [A, B, C] with C selected
            // becomes [C, A, B].
            TagScope.DASHBOARD -> {
                // Already selected tags are listed first
                tags.filterGraffitiTags().sortedWith(compareBy { tag -> !selectedTags.contains(tag) })
                    .map { tag ->
                        TagSearchRecyclerItem(
                            activity,
                            tag,
                            multiSelectListener,
                            selectedTags.contains(tag),
                            transitionHelper
                        )
                    }
            }
        }
    }

    /**
     * Both fetch paths in `execute` end up here on failure.
     */
    internal fun showError(throwable: Throwable) {
        Logger.e(LogTag.TAG_SEARCH_PRESENTER, "Error fetching tags", throwable)
        viewDelegate?.showError()
    }

    companion object {
        /**
         * A new query is searched only after 300 ms pass with no further input, so fast typing
         * sends one request instead of one per keystroke.
         */
        private const val SEARCH_QUERY_DEBOUNCE_TIME_MS = 300L
        private const val MAX_SELECTED_TAGS_COUNT = 5
    }
}
