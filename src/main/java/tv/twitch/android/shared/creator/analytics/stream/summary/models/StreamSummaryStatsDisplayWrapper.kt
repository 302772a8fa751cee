/*
 * Turns the first stream summary, plus an optional earlier one for comparison, into display models
 * for a stream summary screen. The companion builds the wrapper from a StreamStats list: the first
 * entry is the target and the last of the remaining entries is the comparison. Each private stat
 * method passes a raw value and a comparison value to StreamSummaryStatDisplayModel.Builder, and
 * getAllStreamSummaryStats collects them in a fixed order. getNotificationStats builds the go-live
 * notification figures the same way, and the other getters expose the first archive video's clip
 * and VOD and two raw counts.
 */
package tv.twitch.android.shared.creator.analytics.stream.summary.models

import android.content.Context
import tv.twitch.android.app.core.ContextCompatHelper
import tv.twitch.android.core.strings.LocalizedDateUtil
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.creator.analytics.pub.models.StreamStats
import tv.twitch.android.shared.creator.analytics.pub.models.StreamSummary
import tv.twitch.android.shared.ui.elements.span.annotation.AnnotationSpanHelper

data class StreamSummaryStatsDisplayWrapper(
    private val targetStreamStats: StreamSummary,
    private val previousStreamStats: StreamSummary?
) {
    /**
     * The list keeps this order. The new-subscriptions stat appears only when affiliateOrPartner
     * is true, and it goes between new followers and clips created.
     */
    fun getAllStreamSummaryStats(context: Context, affiliateOrPartner: Boolean): List<StreamSummaryStatDisplayModel> {
        val stats = mutableListOf<StreamSummaryStatDisplayModel>(
            streamDuration(context),
            averageViewers(context),
            maxViewers(context),
            uniqueViewers(context),
            uniqueChatters(context),
            liveViews(context),
            newFollowers(context)
        )
        if (affiliateOrPartner) {
            stats.add(
                newSubscriptions(context)
            )
        }
        stats.add(
            clipsCreated(context)
        )
        return stats
    }

    fun getNotificationStats(
        context: Context,
        contextCompatHelper: ContextCompatHelper,
        annotationSpanHelper: AnnotationSpanHelper,
        localizedDateUtil: LocalizedDateUtil
    ): NotificationPerformanceDisplayModel? {
        // Returns null when the target summary has no go-live notification. Each previous value is
        // null when there is no previous summary or it has no notification.
        return targetStreamStats.goLiveNotification?.let {
            NotificationPerformanceDisplayModel.Builder(
                context,
                contextCompatHelper,
                annotationSpanHelper,
                localizedDateUtil
            ).buildWithParams(
                notificationText = it.customText,
                streamTime = it.streamStartTime,
                followers = it.followerCount,
                engagements = it.engagements,
                notifications = it.followersNotified,
                previousFollowers = previousStreamStats?.goLiveNotification?.followerCount,
                previousEngagements = previousStreamStats?.goLiveNotification?.engagements,
                previousNotifications = previousStreamStats?.goLiveNotification?.followersNotified
            )
        }
    }

    /**
     * Only the first archive video is used. The result is null when the list is empty or that
     * video has no top clip.
     */
    fun getTopClip(): ClipModel? =
        targetStreamStats.archiveVideos.firstOrNull()?.topClip

    /**
     * Like getTopClip, this reads only the first archive video and is null when there are none.
     */
    fun getVod(): VodModel? = targetStreamStats.archiveVideos.firstOrNull()?.vodModel

    fun uniqueChattersCount(): Int = targetStreamStats.chatters

    fun liveViewsPeak(): Int = targetStreamStats.maxViewers

    private fun streamDuration(context: Context) = StreamSummaryStatDisplayModel.Builder(context)
        .type(StreamSummaryStatType.StreamDuration)
        .rawValue(targetStreamStats.endedAt.time - targetStreamStats.startedAt.time)
        .secondaryValue(previousStreamStats?.let { it.endedAt.time - it.startedAt.time })
        .build()

    private fun averageViewers(context: Context) = StreamSummaryStatDisplayModel.Builder(context)
        .type(StreamSummaryStatType.AverageViewers)
        .rawValue(targetStreamStats.averageViewers)
        .secondaryValue(previousStreamStats?.let { targetStreamStats.averageViewers - it.averageViewers })
        .build()

    private fun maxViewers(context: Context) = StreamSummaryStatDisplayModel.Builder(context)
        .type(StreamSummaryStatType.MaxViewers)
        .rawValue(targetStreamStats.maxViewers)
        .secondaryValue(previousStreamStats?.let { targetStreamStats.maxViewers - it.maxViewers })
        .build()

    private fun uniqueViewers(context: Context) = StreamSummaryStatDisplayModel.Builder(context)
            .type(StreamSummaryStatType.UniqueViewers)
            .rawValue(targetStreamStats.uniqueViewers)
            .secondaryValue(previousStreamStats?.let { targetStreamStats.uniqueViewers - it.uniqueViewers })
            .build()

    private fun uniqueChatters(context: Context) = StreamSummaryStatDisplayModel.Builder(context)
            .type(StreamSummaryStatType.UniqueChatters)
            .rawValue(targetStreamStats.chatters)
            .secondaryValue(previousStreamStats?.let { targetStreamStats.chatters - it.chatters })
            .build()

    private fun liveViews(context: Context) = StreamSummaryStatDisplayModel.Builder(context)
            .type(StreamSummaryStatType.LiveViews)
            .rawValue(targetStreamStats.liveViews)
            .secondaryValue(previousStreamStats?.let { targetStreamStats.liveViews - it.liveViews })
            .build()

    private fun newFollowers(context: Context) = StreamSummaryStatDisplayModel.Builder(context)
        .type(StreamSummaryStatType.NewFollowers)
        .rawValue(targetStreamStats.follows)
        .secondaryValue(previousStreamStats?.let { targetStreamStats.follows - it.follows })
        .build()

    private fun newSubscriptions(context: Context) = StreamSummaryStatDisplayModel.Builder(context)
        .type(StreamSummaryStatType.NewSubscriptions)
        .rawValue(targetStreamStats.newSubscriptions)
        .secondaryValue(previousStreamStats?.let { targetStreamStats.newSubscriptions - it.newSubscriptions })
        .build()


    private fun clipsCreated(context: Context) = StreamSummaryStatDisplayModel.Builder(context)
        .type(StreamSummaryStatType.ClipsCreated)
        .rawValue(targetStreamStats.clipsCreated)
        .secondaryValue(previousStreamStats?.let { targetStreamStats.clipsCreated - it.clipsCreated })
        .build()

    companion object {
        // Returns null when streamSummaries is empty.
        fun fromStreamStats(streamStats: StreamStats): StreamSummaryStatsDisplayWrapper? {
            val targetStats = streamStats.streamSummaries.firstOrNull()
            return if (targetStats != null) {
                // With one summary there is no previous one. With three summaries [A, B, C], A is
                // the target and C is the comparison, so B is not used.
                val previousStats = streamStats.streamSummaries.drop(1).lastOrNull()
                StreamSummaryStatsDisplayWrapper(
                    targetStats,
                    previousStats
                )
            } else {
                null
            }
        }
    }

}
