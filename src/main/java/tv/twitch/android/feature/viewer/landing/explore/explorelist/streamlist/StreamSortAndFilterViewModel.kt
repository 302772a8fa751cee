/*
 * Keeps the sort and tag-filter choices for a stream list and publishes them as a single combined
 * state flow. The default sort is worked out once at construction from the sort provider. Any
 * initial tag comes from saved-state arguments, either as a full tag object or as a bare ID.
 * Events from the view either replace one of the two selected values, which re-emits the combined
 * state, or push a navigation action to tag search.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.streamlist

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.BrowseContentType
import tv.twitch.android.feature.viewer.landing.explore.explorelist.ExploreContentType
import tv.twitch.android.feature.viewer.landing.explore.explorelist.category.CategoryContentType
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterState
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewAction
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewEvent
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.tags.FreeformTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.filterable.content.BrowseSortMethod
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.streams.list.StreamsListSortMethodProvider

class StreamSortAndFilterViewModel @Inject constructor(
    streamsListSortMethodProvider: StreamsListSortMethodProvider,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<SortAndFilterViewEvent, SortAndFilterViewAction>() {
    /**
     * Only BrowseSortMethod entries are kept, so any other sort method from the provider can never
     * be offered or chosen as the default.
     */
    private val availableSorts = streamsListSortMethodProvider.getSortMethods()
        .filterIsInstance<BrowseSortMethod>()
        .toSet()

    /**
     * Fallback chain: the user's saved default, then the global default, then Relevance. Each
     * candidate is accepted only if it is a BrowseSortMethod present in availableSorts. For
     * example, a saved sort that is not in the set falls through to the global one.
     */
    private val defaultSort =
        streamsListSortMethodProvider.getUserSavedDefaultSortMethod().maybeChooseSort()
            ?: streamsListSortMethodProvider.getGlobalDefaultSortMethod().maybeChooseSort()
            ?: BrowseSortMethod.Relevance

    private val gameName = savedStateHandle.get<String>("game")

    private val _selectedSort: MutableStateFlow<BrowseSortMethod> = MutableStateFlow(defaultSort)
    private val _selectedTagFlow: MutableStateFlow<Tag?> = MutableStateFlow(null)

    /**
     * The first flag is true only while the sort still equals the computed default and no tag is
     * set. Picking Relevance when Relevance is the default, with a tag selected, gives false.
     */
    val sortAndFilterFlow: Flow<SortAndFilterState> = _selectedSort.combine(_selectedTagFlow) { sort, tag ->
        SortAndFilterState(sort == defaultSort && tag == null, availableSorts, sort, tag)
    }

    init {
        // A full FreeformTag argument takes priority. The bare tagId argument is only consulted
        // when the tagModel argument is absent or of another type.
        val freeformTag = savedStateHandle.get<Any>("tagModel") as? FreeformTag
        if (freeformTag != null) {
            _selectedTagFlow.value = freeformTag
        } else {
            // If tag is passed as just an ID, convert it to a basic FreeformTag
            val tagId = savedStateHandle.get<String>("tagId")
            if (tagId != null) {
                val contentType = savedStateHandle.get<ExploreContentType?>("contentType")
                // For any other content type, including a missing one, the tag ID is ignored and
                // the tag stays null.
                if (contentType == BrowseContentType.Streams || contentType == CategoryContentType.Streams) {
                    _selectedTagFlow.value = FreeformTag(tagId)
                }
            }
        }
    }

    override fun pushEvent(event: SortAndFilterViewEvent) {
        when (event) {
            is SortAndFilterViewEvent.FilterByTagClicked -> {
                // With no game argument the search covers all live channels. With one it is scoped
                // to live channels in that category.
                val tagScope = if (gameName == null) {
                    TagScope.LIVE_CHANNELS
                } else TagScope.IN_CATEGORY_LIVE_CHANNELS
                pushAction(SortAndFilterViewAction.NavigateToTagSearch(tagScope))
            }
            is SortAndFilterViewEvent.SortSelected -> {
                _selectedSort.value = event.sort
            }
            is SortAndFilterViewEvent.TagSelected -> {
                _selectedTagFlow.value = event.tag
            }
            is SortAndFilterViewEvent.TagCleared -> {
                _selectedTagFlow.value = null
            }
        }
    }

    /**
     * Yields null when the receiver is null, is not a BrowseSortMethod, or is not in
     * availableSorts, which lets the elvis chain above fall through.
     */
    private fun FilterableContentSortMethod?.maybeChooseSort() =
        (this as? BrowseSortMethod)?.takeIf { it in availableSorts }
}
