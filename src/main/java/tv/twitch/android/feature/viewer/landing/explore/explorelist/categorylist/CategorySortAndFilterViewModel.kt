/*
 * Holds the sort and tag filter chosen for the category list and exposes both as one combined
 * state flow. The starting sort is picked once at construction from the provider's saved and
 * global defaults. The starting tag comes from the saved-state arguments, either passed in
 * directly or fetched by id. Sort and tag live in two separate state flows that pushEvent writes,
 * and sortAndFilterFlow recomputes whenever either one changes. A filter-by-tag click changes no
 * state and instead emits a navigation action.
 */
package tv.twitch.android.feature.viewer.landing.explore.explorelist.categorylist

import androidx.lifecycle.SavedStateHandle
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import tv.twitch.android.core.mvp.viewmodel.BaseViewModel
import tv.twitch.android.feature.viewer.landing.explore.explorelist.BrowseContentType
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterState
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewAction
import tv.twitch.android.feature.viewer.landing.explore.explorelist.sortandfilter.SortAndFilterViewEvent
import tv.twitch.android.models.TagScope
import tv.twitch.android.models.tags.CuratedTag
import tv.twitch.android.models.tags.Tag
import tv.twitch.android.shared.filterable.content.BrowseSortMethod
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.games.list.dagger.GamesListSortMethodProvider
import tv.twitch.android.shared.tags.ITagApi
import tv.twitch.android.util.Logger
import tv.twitch.android.util.async
import tv.twitch.android.util.plusAssign

class CategorySortAndFilterViewModel @Inject constructor(
    gamesListSortMethodProvider: GamesListSortMethodProvider,
    savedStateHandle: SavedStateHandle,
    tagApi: ITagApi,
) :
    BaseViewModel<SortAndFilterViewEvent, SortAndFilterViewAction>() {
    /**
     * Must be declared before defaultSort, because maybeChooseSort reads it while that property is
     * initialized; only BrowseSortMethod entries are kept.
     */
    private val availableSorts: Set<BrowseSortMethod> =
        gamesListSortMethodProvider.sortMethods.filterIsInstance<BrowseSortMethod>().toSet()
    /**
     * Tries each source in order: the user's saved default, then the global default, then
     * Relevance. A candidate is skipped if it is null, is not a BrowseSortMethod, or is not in
     * availableSorts.
     */
    private val defaultSort: BrowseSortMethod =
        gamesListSortMethodProvider.userSavedDefaultSortMethod.maybeChooseSort()
            ?: gamesListSortMethodProvider.globalDefaultSortMethod.maybeChooseSort()
            ?: BrowseSortMethod.Relevance
    private val _selectedSort: MutableStateFlow<BrowseSortMethod> = MutableStateFlow(defaultSort)
    private val _selectedTagFlow: MutableStateFlow<Tag?> = MutableStateFlow(null)
    val sortAndFilterFlow: Flow<SortAndFilterState> =
        _selectedSort.combine(_selectedTagFlow) { selectedMethod, selectedTag ->
            val isDefaultSortSelected = selectedMethod == defaultSort && selectedTag == null
            SortAndFilterState(
                isDefaultState = isDefaultSortSelected,
                availableSorts = gamesListSortMethodProvider.sortMethods.filterIsInstance<BrowseSortMethod>().toSet(),
                selectedSort = selectedMethod,
                selectedTag = selectedTag,
            )
        }

    init {
        val type: BrowseContentType? = savedStateHandle.get("contentType")
        // A tag object passed in directly takes precedence, and the tag id is read only when that
        // object is absent.
        val tagModel = savedStateHandle.get<Any>("tagModel") as? CuratedTag
        if (tagModel != null) {
            _selectedTagFlow.value = tagModel
        } else {
            val tagId: String? = savedStateHandle.get("tagId")
            // The lookup by id runs only for category content; on failure the error is logged and
            // the tag stays null.
            if (tagId != null && type == BrowseContentType.Categories) {
                compositeDisposable += tagApi.getTag(tagId).async().subscribe(
                    {
                        _selectedTagFlow.value = it
                    },
                    {
                        Logger.e("Error fetching tag from id $tagId", it)
                    },
                )
            }
        }
    }

    override fun pushEvent(event: SortAndFilterViewEvent) {
        when (event) {
            is SortAndFilterViewEvent.SortSelected ->
                _selectedSort.value = event.sort

            is SortAndFilterViewEvent.TagCleared ->
                _selectedTagFlow.value = null

            is SortAndFilterViewEvent.TagSelected ->
                _selectedTagFlow.value = event.tag

            is SortAndFilterViewEvent.FilterByTagClicked ->
                pushAction(SortAndFilterViewAction.NavigateToTagSearch(TagScope.CATEGORY))
        }
    }

    // Returns the method only if it is a browse sort that is currently offered.
    private fun FilterableContentSortMethod?.maybeChooseSort(): BrowseSortMethod? =
        (this as? BrowseSortMethod).takeIf { it in availableSorts }
}
