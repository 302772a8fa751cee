package tv.twitch.android.models

/**
 * Enum for where in the app a tag section was called from.
 *
 * @param sectionTrackingString the string that is sent to the tracker for the section that was shown.
 * @param itemPageTrackingString the string that is sent to the tracker for the page that opened the item page.
 */
enum class TagScope(val sectionTrackingString: String, val itemPageTrackingString: String) {
    /**
     * Several scopes share "browse" as itemPageTrackingString, so only sectionTrackingString,
     * which differs for every scope, identifies which scope was tracked.
     */
    CATEGORY(sectionTrackingString = "browse_categories", itemPageTrackingString = "browse"),
    LIVE_CHANNELS(sectionTrackingString = "browse_livechannels", itemPageTrackingString = "browse"),
    IN_CATEGORY_LIVE_CHANNELS(sectionTrackingString = "browse_incategory_channel", itemPageTrackingString = "category"),
    DASHBOARD(sectionTrackingString = "dashboard", itemPageTrackingString = "browse"),
    SEARCH(sectionTrackingString = "results_channel_tag", itemPageTrackingString = "search")
}
