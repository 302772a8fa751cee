/*
 * Builds localized description and body text for a drop campaign from its time-based drops, the
 * channel name and the game name. Both builders pick a single-drop string when exactly one drop
 * qualifies and a generic multi-drop string otherwise.
 */
package tv.twitch.android.shared.drops.view

import android.content.Context
import android.text.Spanned
import java.util.concurrent.TimeUnit
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.drops.pub.models.TimeBasedDropModel
import tv.twitch.android.shared.drops.pub.models.UserDropCampaignModel
import tv.twitch.android.util.toHtmlSpanned

object DropsUtil {
    fun getDescriptionText(context: Context, campaign: UserDropCampaignModel, channelName: String): Spanned {
        // The drop's name appears only when there is exactly one time-based drop with exactly one
        // benefit. Two drops, or one drop with two benefits, fall back to the multi-drop text.
        val htmlText = if (campaign.timeBasedDrops.size == 1 && campaign.timeBasedDrops.first().benefits.size == 1) {
            val drop = campaign.timeBasedDrops.first().benefits.first()
            context.getString(R.string.time_drop_description, drop.name, channelName, campaign.gameName)
        } else {
            context.getString(R.string.multi_time_drop_description, channelName, campaign.gameName)
        }
        return htmlText.toHtmlSpanned()
    }

    fun getExpandedBodyText(context: Context, campaign: UserDropCampaignModel, channelName: String): String {
        // With exactly one drop, the required minutes are formatted as a timespan, for example 120
        // minutes. Zero or several drops use the multi-drop text.
        var expandedText = if (campaign.timeBasedDrops.size == 1) {
            val drop = campaign.timeBasedDrops.first()
            val requiredTime = DateUtil.formatTimespanFromTimeUnit(drop.minutesRequired.toLong(), TimeUnit.MINUTES, context)
            context.getString(R.string.community_drops_enabled, channelName, requiredTime)
        } else {
            context.getString(R.string.multi_community_drops_enabled, channelName)
        }
        val progressPercent = campaign.timeBasedDrops.getProgressPercent()
        // A result of 0 means no drop is partly watched, and the progress sentence is left off.
        if (progressPercent != 0) {
            expandedText += " " + context.getString(R.string.channel_drops_progress_made, progressPercent)
        }
        return expandedText
    }

    /**
     * Sorts by required minutes and takes the first drop that is started but not finished. Integer
     * division truncates, so 30 of 120 minutes gives 100 - 25 = 75. Drops with zero watched
     * minutes, or with watched minutes at or above the requirement, are skipped, and 0 is returned
     * when none remain.
     */
    private fun List<TimeBasedDropModel>.getProgressPercent(): Int {
        return this
            .sortedBy { it.minutesRequired }
            .firstOrNull { it.minutesWatched != 0 && it.minutesWatched < it.minutesRequired }
            ?.let { 100 - ((it.minutesWatched * 100) / it.minutesRequired) }
            ?: 0
    }
}
