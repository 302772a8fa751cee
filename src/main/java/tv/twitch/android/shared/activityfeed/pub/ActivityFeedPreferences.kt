package tv.twitch.android.shared.activityfeed.pub

/**
 * The user's choice of which activity feed filter categories are shown.
 */
interface ActivityFeedPreferences {
    fun maybeMigrateActivityFeedPreferences()

    fun setFilterCategoryEnabled(filterCategoryId: String, enabled: Boolean)

    fun isFilterCategoryEnabled(filterCategoryId: String): Boolean

    fun clearActivityFeedPreferences()
}
