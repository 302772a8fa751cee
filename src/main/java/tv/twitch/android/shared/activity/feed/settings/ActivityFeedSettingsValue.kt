/*
 * Pairs one activity feed filter category with whether its toggle row shows as checked.
 */
package tv.twitch.android.shared.activity.feed.settings

import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedFilterCategory

data class ActivityFeedSettingsValue(
    val filterCategory: ActivityFeedFilterCategory,
    val isChecked: Boolean
)
