/*
 * Builds one pager page per entry of the filters config's content-type-to-provider map, turning
 * each provider into a FilterableContentPagePresenter and, on request, creating and attaching its
 * view delegate and title. Presenters come out in the map's iteration order, while
 * createAndAttachViewDelegate and getPageTitle look up IDs and resources in filtersConfig by
 * position alone, so both orders must agree. The tag scope given to each page and its optional
 * filter-and-sort presenter comes from the content type, and for streams also from the filter
 * context.
 */
package tv.twitch.android.shared.filterable.content

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.adapters.PresenterPageProvider
import tv.twitch.android.core.mvp.presenter.BasePresenter
import tv.twitch.android.core.mvp.viewdelegate.BaseViewDelegate
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.browse.FilterableContentType
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityBannerProvider
import tv.twitch.android.shared.filterable.content.filtersort.FilterAndSortPresenter
import tv.twitch.android.shared.filterable.content.pager.FilterableContentPagePresenter
import tv.twitch.android.shared.filterable.content.pager.FilterableContentPageViewDelegate
import tv.twitch.android.shared.tags.search.TagSearchTracker

class FilterableContentPageProvider @Inject constructor(
    private val activity: FragmentActivity,
    private val filtersConfig: FiltersConfig,
    private val filterAndSortPresenterFactory: FilterAndSortPresenter.Factory,
    private val tagSearchTracker: TagSearchTracker,
    private val primaryFragmentActivityBannerProvider: PrimaryFragmentActivityBannerProvider,
    private val experimentHelper: ExperimentHelper
) : PresenterPageProvider {

    override fun createPresenters(): List<BasePresenter> {
        // Each map entry yields exactly one page presenter, and the same type feeds both
        // getTagScope calls, so a page and its filter-and-sort presenter share one scope.
        return filtersConfig.contentTypeProvidersMap.map { (type, provider) ->
            FilterableContentPagePresenter(
                filtersConfig.navTag,
                provider,
                maybeCreateFilterAndSortPresenter(provider, type),
                tagSearchTracker,
                primaryFragmentActivityBannerProvider,
                getTagScope(type)
            )
        }
    }

    private fun maybeCreateFilterAndSortPresenter(
        provider: FilterableContentProvider,
        type: FilterableContentType
    ): FilterAndSortPresenter? {
        // A filter-and-sort presenter is built only when there is something to choose: at least
        // one sort method, or tag filtering. For example, a provider with no sort methods that
        // supports tags still gets one; with neither, the page receives null.
        return if (provider.getSortMethods().isNotEmpty() || provider.supportsFilterByTag()) {
            filterAndSortPresenterFactory
                .createFilterAndSortPresenter(
                    provider.getSortMethods(),
                    getTagScope(type),
                    provider.getUserSavedDefaultSortMethod(),
                    provider.getGlobalDefaultSortMethod(),
                    type
                )
        } else {
            null
        }
    }

    override fun createAndAttachViewDelegate(position: Int, presenter: BasePresenter): BaseViewDelegate {
        val recyclerViewUITestId = filtersConfig.getRecyclerViewUITestId(position)
        val fabBadgeTextViewUiTestId = filtersConfig.getFabBadgeTextViewUiTestId(position)
        val noContentConfigDrawableResId = filtersConfig.getNoContentConfigDrawableResId(position)
        val noContentConfigTitleStringResId = filtersConfig.getNoContentConfigTitleStringResId(position)
        val sortAndFilterButtonTestId = filtersConfig.getSortAndFilterButtonTestId(position)
        // Test IDs and no-content resources are all fetched by position, so the delegate reflects
        // the config entry at that index, not anything read from the presenter.
        val viewDelegate = FilterableContentPageViewDelegate(
            activity,
            recyclerViewUITestId,
            fabBadgeTextViewUiTestId,
            sortAndFilterButtonTestId,
            noContentConfigDrawableResId,
            noContentConfigTitleStringResId
        )

        // The delegate is built before this check, so an unexpected presenter type throws
        // IllegalArgumentException after the view exists, and that view is never returned.
        if (presenter is FilterableContentPagePresenter) {
            presenter.attachViewDelegate(viewDelegate)
        } else {
            throw IllegalArgumentException("Unexpected BasePresenter subclass: ${presenter.javaClass.canonicalName}")
        }
        return viewDelegate
    }

    override fun getPageTitle(position: Int): String {
        // The config supplies a string resource ID for the position, and the activity resolves it
        // to text.
        return activity.getString(filtersConfig.getPageTitleStringRes(position))
    }

    private fun getTagScope(type: FilterableContentType): TagScope {
        // Only streams depend on the tag filter context: live channels for Browse, in-category
        // live channels for Category. Categories, videos and clips use CATEGORY, so a Clips tab
        // gets CATEGORY in either context.
        return when (type) {
            FilterableContentType.Streams -> {
                when (filtersConfig.tagFilterContext) {
                    TagFilterContext.Browse -> {
                        TagScope.LIVE_CHANNELS
                    }
                    TagFilterContext.Category -> {
                        TagScope.IN_CATEGORY_LIVE_CHANNELS
                    }
                }
            }
            FilterableContentType.Categories, FilterableContentType.Videos, FilterableContentType.Clips -> {
                TagScope.CATEGORY
            }
        }
    }
}
