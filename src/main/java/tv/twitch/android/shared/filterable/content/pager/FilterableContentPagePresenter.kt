/*
 * Wires a filterable content list to an optional filter-and-sort presenter on one page. When the
 * filter presenter exists, each distinct filter change updates the fab badge count and is pushed
 * to the content provider through applyTags. Tags clicked inside the content are also added back
 * into the filters and tracked. Without a filter presenter, the filter fab is hidden and tag
 * clicks do nothing. Both children are registered for lifecycle events at construction, and every
 * subscription made in attachViewDelegate ends when the view detaches.
 */
package tv.twitch.android.shared.filterable.content.pager

import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.rxutil.DisposeOn
import tv.twitch.android.models.NavTag
import tv.twitch.android.models.TagScope
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider
import tv.twitch.android.shared.filterable.content.FilterableContentProvider
import tv.twitch.android.shared.filterable.content.filtersort.FilterAndSortPresenter
import tv.twitch.android.shared.filterable.content.filtersort.sort.SortMethodSelection
import tv.twitch.android.shared.tags.search.TagSearchTracker

/**
 * This presenter creates a screen with a FilterAndSort view and a ContentList view.
 */
class FilterableContentPagePresenter(
    private val navTag: NavTag?,
    internal val filterableContentProvider: FilterableContentProvider,
    private val filterAndSortPresenter: FilterAndSortPresenter?,
    private val tagSearchTracker: TagSearchTracker,
    private val primaryFragmentActivityBannerProvider: PrimaryFragmentActivityBannerProvider,
    private val tagScope: TagScope
) : BasePresenter(), BackPressListener {

    /**
     * Returns true only when a filter presenter exists and reports that it consumed the press;
     * with no filter presenter the press is never handled here.
     */
    override fun onBackPressed(): Boolean {
        return filterAndSortPresenter?.onBackPressed() == true
    }

    /**
     * Lets the child presenters receive this presenter's lifecycle events, so they must exist
     * before any lifecycle callback arrives.
     */
    init {
        filterAndSortPresenter?.let {
            registerInternalObjectForLifecycleEvents(it)
        }
        registerInternalObjectForLifecycleEvents(filterableContentProvider)
    }

    fun attachViewDelegate(viewDelegate: FilterableContentPageViewDelegate) {
        filterAndSortPresenter?.run {
            // distinctUntilChanged drops a repeat of the same tag and sort pair, so applyTags is
            // not called again for unchanged filters.
            onFiltersChangedSubject
                .distinctUntilChanged()
                .directSubscribe(DisposeOn.VIEW_DETACHED) { (tag, sortMethodSelection) ->
                    viewDelegate.setFilterFabBadge(
                        (if (tag != null) 1 else 0) + getSortSelectionCount(sortMethodSelection)
                    )

                    // The badge counts one for a selected tag plus one for a non-default sort; for
                    // example, a tag with a non-default sort shows 2, and no tag with the default
                    // sort hides the badge.
                    filterableContentProvider.applyTags(tag, sortMethodSelection?.sortMethod)
                }

            // Inside run, this is the filter presenter, so it attaches to the same page view
            // delegate.
            this.attachViewDelegate(viewDelegate)

            viewDelegate.setFilterFabHeight(primaryFragmentActivityBannerProvider.getBannerHeight())
        } ?: run {
            // Reached when filterAndSortPresenter is null, leaving the page without any filter
            // entry point.
            viewDelegate.setFilterFabEnabled(false)
        }

        // The provider may offer no tag-click stream, in which case nothing is subscribed.
        filterableContentProvider.getOnTagClickSubject()?.directSubscribe(DisposeOn.VIEW_DETACHED) {
            filterAndSortPresenter?.apply {
                addTag(it)
                tagSearchTracker.tagSelected(tagScope, 1, it, false)
            }
        }

        // The list is configured before the provider attaches to it and receives the nav tag.
        viewDelegate.contentListViewDelegate.updateListViewConfig(
            filterableContentProvider.getListViewConfig()
        )
        filterableContentProvider.attachViewDelegate(viewDelegate.contentListViewDelegate)
        filterableContentProvider.setNavTag(navTag)
    }

    /**
     * A null selection or one equal to the provider's global default counts as 0; any other sort
     * method counts as 1.
     */
    internal fun getSortSelectionCount(selection: SortMethodSelection?): Int {
        if (selection != null) {
            return if (selection.sortMethod == filterableContentProvider.getGlobalDefaultSortMethod()) 0 else 1
        }
        return 0
    }

    companion object
}
