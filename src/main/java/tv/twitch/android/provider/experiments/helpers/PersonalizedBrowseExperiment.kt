/*
 * Active-group membership, and the sort options restricted for browse categories as strings.
 */
package tv.twitch.android.provider.experiments.helpers

interface PersonalizedBrowseExperiment {
    fun isInActiveGroup(): Boolean

    fun getBrowseCategoryRestrictedSortOptions(): List<String>
}
