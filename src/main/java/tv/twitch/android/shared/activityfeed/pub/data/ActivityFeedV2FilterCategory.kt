/*
 * Filter category carrying any string id plus a display name, rather than a fixed enum entry.
 */
package tv.twitch.android.shared.activityfeed.pub.data

data class ActivityFeedV2FilterCategory(override val id: String, val displayName: String) :
    ActivityFeedFilterCategory
