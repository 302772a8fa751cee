/*
 * Decides which sort options the streams list offers and which one starts selected, and stores the
 * user's choice. The offered list always starts with viewers high to low. The low-to-high and
 * recently-started options are left out when the injected category id is in the experiment's
 * restricted list. Relevance is added only for users in the experiment's active group. Saved
 * choices are read only for that group, from the per-game or the all-streams preference depending
 * on whether a game name was injected, and the two save methods write those same preferences.
 */
package tv.twitch.android.shared.streams.list

import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.provider.experiments.helpers.PersonalizedBrowseExperiment
import tv.twitch.android.shared.filterable.content.BrowseSortMethod
import tv.twitch.android.shared.filterable.content.FilterableContentSortMethod
import tv.twitch.android.shared.preferences.BrowseSortPreferencesFile
import tv.twitch.android.util.Optional

class StreamsListSortMethodProvider @Inject constructor(
    @Named("categoryId") private val optionalCategoryId: Optional<String>,
    @Named private val optionalGameName: Optional<String>,
    private val personalizedBrowseExperiment: PersonalizedBrowseExperiment,
    private val browseSortPreferencesFile: BrowseSortPreferencesFile
) {
    fun getSortMethods(): List<FilterableContentSortMethod> {
        return mutableListOf<FilterableContentSortMethod>(BrowseSortMethod.ViewerHighToLow).apply {
            val restrictedSortMethods =
                personalizedBrowseExperiment.getBrowseCategoryRestrictedSortOptions()
            // This is null when no category id is injected, and false when the id is not
            // restricted.
            val isCategoryRestriction = optionalCategoryId.get()
                ?.let { categoryId -> restrictedSortMethods.contains(categoryId) }
            // Comparing with true treats null like false, so with no category id the two extra
            // options are still offered.
            if (isCategoryRestriction != true) {
                add(BrowseSortMethod.ViewerLowToHigh)
                add(BrowseSortMethod.RecentlyStarted)
            }
            if (personalizedBrowseExperiment.isInActiveGroup()) {
                add(BrowseSortMethod.Relevance)
            }
        }
    }

    fun getUserSavedDefaultSortMethod(): FilterableContentSortMethod? {
        // Outside the active group no stored choice is read, even if one was saved earlier.
        if (!personalizedBrowseExperiment.isInActiveGroup()) return null
        return if (optionalGameName.isPresent) {
            BrowseSortMethod.fromString(browseSortPreferencesFile.streamsByGameSortOption)
        } else {
            BrowseSortMethod.fromString(browseSortPreferencesFile.allStreamsSortOption)
        }
    }

    /**
     * Relevance is the default exactly when it is also offered by getSortMethods.
     */
    fun getGlobalDefaultSortMethod(): FilterableContentSortMethod {
        return when (personalizedBrowseExperiment.isInActiveGroup()) {
            true -> BrowseSortMethod.Relevance
            false -> BrowseSortMethod.ViewerHighToLow
        }
    }

    /**
     * This writes the preference that getUserSavedDefaultSortMethod reads when a game name is
     * present.
     */
    fun saveCategoryLiveSortOption(option: String?) {
        browseSortPreferencesFile.streamsByGameSortOption = option
    }

    /**
     * This writes the preference that getUserSavedDefaultSortMethod reads when no game name is
     * present.
     */
    fun saveBrowseLiveSortOption(option: String?) {
        browseSortPreferencesFile.allStreamsSortOption = option
    }
}
