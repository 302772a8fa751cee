/*
 * Computes the category screen's next state from the current one and an update event, returning a
 * copy in which only the touched fields change. Search results and the last broadcast game are
 * mapped with the package names of the games already in state. Their models therefore reflect what
 * was installed when the event arrived.
 */
package tv.twitch.android.broadcast.onboarding.category

import javax.inject.Inject
import tv.twitch.android.broadcast.onboarding.category.GameBroadcastCategoryPresenter.State

/**
 * The category screen's reducer: fetched lists and picks become category models, through the
 * package-name mappings where the game is installed.
 */
class GameBroadcastCategoryStateUpdater @Inject constructor(
    private val mapper: GameBroadcastCategoryMapper
) {
    fun updateCategoryState(currentState: State, updateEvent: GameBroadcastCategoryUpdateEvent): State {
        // Installed games without a package name drop out here. The list comes from the state
        // before this event, so an InstalledGamesFetched event does not feed its own mapping, and
        // top games mapped earlier are not remapped when the installed list changes.
        val installedPackageNames = currentState.installedGames.mapNotNull { it.gamePackageName }
        return when (updateEvent) {
            is GameBroadcastCategoryUpdateEvent.TopMobileGamesFetched -> currentState.copy(
                topMobileGames = updateEvent.games.map {
                    mapper.categorySearchResultToCategoryModel(it, installedPackageNames)
                }
            )
            is GameBroadcastCategoryUpdateEvent.InstalledGamesFetched -> currentState.copy(
                installedGames = updateEvent.installedGames.mapNotNull(mapper::installedGameToCategoryModel)
            )
            is GameBroadcastCategoryUpdateEvent.CategoryFromListSelected -> currentState.copy(
                selectedCategory = updateEvent.category
            )
            is GameBroadcastCategoryUpdateEvent.SearchResultSelected -> {
                val category = mapper.categorySearchResultToCategoryModel(updateEvent.category, installedPackageNames)
                // A search pick is stored both as the search result and as the selection,
                // replacing any earlier selection.
                currentState.copy(categorySearchResult = category, selectedCategory = category)
            }
            // The last broadcast's category is preselected unless the user already picked one.
            is GameBroadcastCategoryUpdateEvent.LastBroadcastedGameFetched -> {
                val category = mapper.categorySearchResultToCategoryModel(updateEvent.category, installedPackageNames)
                currentState.copy(
                    lastBroadcastedGame = category,
                    selectedCategory = currentState.selectedCategory ?: category
                )
            }
            GameBroadcastCategoryUpdateEvent.NextStepClicked -> currentState.copy(isAdvancingToTheNextStep = true)
            GameBroadcastCategoryUpdateEvent.ViewDestroyed -> currentState
        }
    }
}
