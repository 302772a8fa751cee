/*
 * Lists the statistics a stream summary can show and maps each one to its localized title string.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.models

import android.content.Context
import tv.twitch.android.core.strings.R

enum class StreamSummaryStatType {
    StreamDuration,
    AverageViewers,
    MaxViewers,
    UniqueViewers,
    UniqueChatters,
    LiveViews,
    NewFollowers,
    NewSubscriptions,
    ClipsCreated;

    /**
     * The when has no else branch, so adding a constant will not compile until it gets a title
     * resource here and a case in the display builder's valueString.
     */
    fun titleString(context: Context): String {
        val res = when (this) {
            StreamDuration -> R.string.summary_title_duration
            AverageViewers -> R.string.summary_title_avg_viewers
            MaxViewers -> R.string.summary_title_max_viewers
            UniqueViewers -> R.string.summary_title_unique_viewers
            UniqueChatters -> R.string.summary_title_unique_chatters
            LiveViews -> R.string.summary_title_live_views
            NewFollowers -> R.string.summary_title_new_followers
            NewSubscriptions -> R.string.summary_title_new_subscriptions
            ClipsCreated -> R.string.summary_title_clips_created
        }
        return context.getString(res)
    }
}
