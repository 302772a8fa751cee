/*
 * Holds the event-name lists for push and email settings, plus maps from each event name to its
 * title and description string resources. pushSettings is computed once at construction from the
 * stories experiment, so it reflects the experiment state at that moment. The mobile presenter
 * walks pushSettings in order and uses both maps to label its rows.
 */
package tv.twitch.android.settings.notifications

import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.provider.experiments.helpers.StoriesExperiment

class NotificationSettingsUtil @Inject constructor(private val storiesExperiment: StoriesExperiment) {

    /**
     * listOfNotNull drops the gated entries whose checks fail. That gives 6 names with stories
     * off, 9 with stories on but mentions off, and 10 with both on.
     */
    val pushSettings: List<String> = listOfNotNull(
        "LIVE",
        "VIDEOS",
        "GUEST_STAR",
        "EVENTS",
        "STREAMSTATS",
        "NEWSTORIES".takeIf { storiesExperiment.storiesEnabled() },
        "MENTIONEDINSTORY".takeIf{ storiesExperiment.storiesEnabled() && storiesExperiment.storiesMentionsEnabled() },
        "STORIESREACTION".takeIf{ storiesExperiment.storiesEnabled()},
        "CLIPSHAREDINSTORY".takeIf{ storiesExperiment.storiesEnabled()},
        "RECOMMENDEDLIVE"
    )

    /**
     * Every entry is a fixed literal, so all seven names are always kept.
     */
    val emailSettings: List<String> = listOfNotNull(
        "LIVE",
        "VIDEOS",
        "GUEST_STAR",
        "EVENTS",
        "STREAMER",
        "STREAMSTATS",
        "3PDEVELOPERS"
    )

    /**
     * The presenter shows an event only if it appears in both maps. COMMERCE appears only in the
     * description map.
     */
    val eventToTitleResMap:Map<String,Int> = mapOf(
        "LIVE" to R.string.live_setting,
        "VIDEOS" to R.string.videos_setting,
        "EVENTS" to R.string.events_setting,
        "RECOMMENDEDLIVE" to R.string.notification_channel_live_rec,
        "STREAMER" to R.string.streamer_setting,
        "3PDEVELOPERS" to R.string.developer_setting,
        "GUEST_STAR" to R.string.guest_star_notification_setting_title,
        "STREAMSTATS" to R.string.stream_stats_notification_setting_title,
        "NEWSTORIES" to R.string.brief_new_posts_setting,
        "MENTIONEDINSTORY" to R.string.story_mentions_setting,
        "STORIESREACTION" to R.string.brief_new_reaction_setting,
        "CLIPSHAREDINSTORY" to R.string.brief_clip_shared_setting
    )

    val eventToDescriptionResMap:Map<String,Int> = mapOf(
        "LIVE" to R.string.live_setting_description,
        "VIDEOS" to R.string.videos_setting_description,
        "EVENTS" to R.string.events_setting_description,
        "COMMERCE" to R.string.commerce_setting_description,
        "STREAMER" to R.string.streamer_setting_description,
        "RECOMMENDEDLIVE" to R.string.live_rec_description,
        "3PDEVELOPERS" to R.string.developer_setting_description,
        "GUEST_STAR" to R.string.guest_star_notification_setting_description,
        "STREAMSTATS" to R.string.stream_stats_notification_setting_description,
        "NEWSTORIES" to R.string.brief_new_posts_setting_description,
        "MENTIONEDINSTORY" to R.string.story_mentions_setting_description,
        "STORIESREACTION" to R.string.brief_new_reaction_setting_description,
        "CLIPSHAREDINSTORY" to R.string.brief_clip_shared_setting_description

    )
}
