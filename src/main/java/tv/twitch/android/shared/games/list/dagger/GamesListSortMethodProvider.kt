package tv.twitch.android.shared.games.list.dagger

import javax.inject.Inject
import tv.twitch.android.provider.experiments.helpers.PersonalizedBrowseExperiment
import tv.twitch.android.shared.filterable.content.BrowseSortMethod
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.preferences.BrowseSortPreferencesFile

/**
 * The sorts a list of categories offers (by viewers, and by relevance in the personalized browse
 * experiment's active group), and the one the user saved.
 */
class GamesListSortMethodProvider @Inject constructor(
    private val personalizedBrowseExperiment: PersonalizedBrowseExperiment,
    private val browseSortPreferencesFile: BrowseSortPreferencesFile
) {
    val sortMethods: List<FilterableContentSortMethod>
        get() = listOfNotNull(
            BrowseSortMethod.ViewerHighToLow,
            BrowseSortMethod.Relevance.takeIf { personalizedBrowseExperiment.isInActiveGroup() }
        )

    /**
     * Outside the active group no saved preference applies.
     */
    val userSavedDefaultSortMethod: FilterableContentSortMethod?
        get() = if (personalizedBrowseExperiment.isInActiveGroup()) {
            BrowseSortMethod.fromString(browseSortPreferencesFile.gameSortOption)
        } else {
            null
        }

    val globalDefaultSortMethod: FilterableContentSortMethod
        get() = if (personalizedBrowseExperiment.isInActiveGroup()) BrowseSortMethod.Relevance else BrowseSortMethod.ViewerHighToLow

    /**
     * A choice equal to the global default is saved as none.
     */
    fun manageSavedUserSortPreference(selectedSortMethod: FilterableContentSortMethod?) {
        browseSortPreferencesFile.gameSortOption =
            if (selectedSortMethod == globalDefaultSortMethod) null else selectedSortMethod?.toString()
    }
}
