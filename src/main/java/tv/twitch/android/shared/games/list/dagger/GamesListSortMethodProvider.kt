package tv.twitch.android.shared.games.list.dagger

import javax.inject.Inject
import tv.twitch.android.provider.experiments.helpers.PersonalizedBrowseExperiment
import tv.twitch.android.shared.filterable.content.BrowseSortMethod
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.preferences.BrowseSortPreferencesFile

/**
 * The sorts of the top categories (those the categories query takes: viewer count, and relevance
 * in the personalized browse group) and the one the user saved.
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
     * Outside the personalized browse group no saved sort applies.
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
     * A choice equal to the global default is saved as no choice.
     */
    fun manageSavedUserSortPreference(sortMethod: FilterableContentSortMethod?) {
        browseSortPreferencesFile.gameSortOption =
            if (sortMethod == globalDefaultSortMethod) null else sortMethod?.toString()
    }
}
