/*
 * Holds the HTML markup that the ad detail page shows.
 */
package tv.twitch.android.feature.expandable.ads

data class ExpandableAdModel(val htmlString: String)
