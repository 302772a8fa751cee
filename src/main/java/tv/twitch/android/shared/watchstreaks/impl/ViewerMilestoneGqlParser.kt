/*
 * Turns GraphQL responses about watch streak milestones into the app's own result models. Both
 * parseResponse overloads walk nullable paths in the generated data and pass any milestone
 * fragment to parseViewerMilestoneFragment, which maps GraphQL enums to app enums and converts the
 * achievement timestamp with the injected CoreDateUtil. The query overload always returns Success,
 * possibly with a null milestone, while the mutation overload returns Failure when the response
 * holds no milestone.
 */
package tv.twitch.android.shared.watchstreaks.impl

import javax.inject.Inject
import tv.twitch.android.shared.watchstreaks.pub.MilestoneCategory
import tv.twitch.android.shared.watchstreaks.pub.MilestoneShareStatus
import tv.twitch.android.shared.watchstreaks.pub.ShareViewerMilestoneErrorCode
import tv.twitch.android.shared.watchstreaks.pub.ShareViewerMilestoneResult
import tv.twitch.android.shared.watchstreaks.pub.ViewerMilestone
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestone
import tv.twitch.android.shared.watchstreaks.pub.WatchStreakMilestoneFetcher
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.ShareViewerMilestoneMutation
import tv.twitch.gql.WatchStreakMilestoneQuery
import tv.twitch.gql.fragment.ViewerMilestoneFragment
import tv.twitch.gql.fragment.WatchStreakMilestoneFragment
import tv.twitch.gql.type.MilestoneCategoryType
import tv.twitch.gql.type.MilestoneShareStatusType

class ViewerMilestoneGqlParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil,
) {
    /**
     * A null anywhere along channel, self, watchStreakMilestone gives a null milestone instead of
     * an error, and each of the three settings flags is null when its parent object is absent.
     */
    fun parseResponse(
        channelId: String,
        data: WatchStreakMilestoneQuery.Data,
    ): WatchStreakMilestoneFetcher.WatchStreakMilestoneFetchResult {
        val watchStreakMilestoneFragment =
            data.channel
                ?.self
                ?.watchStreakMilestone
                ?.watchStreakMilestoneFragment
        val milestone =
            parseWatchStreakMilestoneFragment(
                channelId,
                watchStreakMilestoneFragment,
            )
        return WatchStreakMilestoneFetcher.WatchStreakMilestoneFetchResult
            .Success(
                milestone,
                isWatchStreakOptOut = data.channelViewerMilestoneSettings?.isWatchStreakOptOut,
                isInWatchStreakProgressExperiment = data.channelViewerMilestoneSettings?.isInWatchStreakProgressExperiment,
                isCommunityPointsEnabled = data.channel?.communityPointsSettings?.isEnabled,
            )
    }

    /**
     * A missing milestone anywhere on the path is reported as a Failure value with an UNKNOWN code
     * rather than thrown, so callers must check the result type instead of relying on the error
     * channel.
     */
    fun parseResponse(
        channelId: String,
        data: ShareViewerMilestoneMutation.Data,
    ): ShareViewerMilestoneResult {
        val viewerMilestoneFragment =
            data.shareViewerMilestone
                ?.milestone
                ?.viewerMilestoneFragment
        if (viewerMilestoneFragment != null) {
            return ShareViewerMilestoneResult.Success(
                parseViewerMilestoneFragment(
                    channelId = channelId,
                    viewerMilestoneFragment = viewerMilestoneFragment,
                ),
            )
        } else {
            return ShareViewerMilestoneResult.Failure(
                ShareViewerMilestoneErrorCode.UNKNOWN,
                IllegalArgumentException("No milestone available in ShareViewerMilestoneMutation response"),
            )
        }
    }

    /**
     * Wraps the nested viewer milestone together with the streak threshold and community points
     * bonus, returning null only when the fragment itself is null.
     */
    private fun parseWatchStreakMilestoneFragment(
        channelId: String,
        watchStreakMilestoneFragment: WatchStreakMilestoneFragment?,
    ): WatchStreakMilestone? {
        if (watchStreakMilestoneFragment == null) {
            return null
        }
        val viewerMilestone =
            parseViewerMilestoneFragment(
                channelId = channelId,
                viewerMilestoneFragment = watchStreakMilestoneFragment.watchStreakMilestone.viewerMilestoneFragment,
            )
        return WatchStreakMilestone(
            viewerMilestone = viewerMilestone,
            watchStreakThreshold = watchStreakMilestoneFragment.watchStreakThreshold,
            watchStreakCopoBonus = watchStreakMilestoneFragment.watchStreakCopoBonus,
        )
    }

    /**
     * Tags the milestone with the channelId passed in by the caller, and wasReset is fixed to
     * false for every milestone built from a GraphQL fragment.
     */
    private fun parseViewerMilestoneFragment(
        channelId: String,
        viewerMilestoneFragment: ViewerMilestoneFragment,
    ): ViewerMilestone {
        val id = viewerMilestoneFragment.id
        val category = viewerMilestoneFragment.category.toCategory()
        val value = viewerMilestoneFragment.value
        // The parsed time in milliseconds is integer-divided by 1000, so 1700000000999 becomes
        // 1700000000 and the sub-second part is dropped, while a null timestamp stays null.
        val createdAt =
            viewerMilestoneFragment.achievementTimestamp?.let { rawTimestamp ->
                coreDateUtil.parseISO8601FormatDateString(rawTimestamp).time / 1000
            }
        val shareStatus = viewerMilestoneFragment.shareStatus.toShareStatus()
        return ViewerMilestone(
            id = id,
            channelId = channelId,
            category = category,
            value = value,
            achievementTimestampSeconds = createdAt,
            shareStatus = shareStatus,
            wasReset = false,
        )
    }

    private fun MilestoneCategoryType.toCategory(): MilestoneCategory {
        return when (this) {
            MilestoneCategoryType.WATCH_STREAK -> MilestoneCategory.WATCH_STREAK
            // UNKNOWN__ is the value Apollo generates for enum values the client schema does not
            // list, so unrecognized server categories fall back to UNKNOWN instead of failing.
            MilestoneCategoryType.UNKNOWN, MilestoneCategoryType.UNKNOWN__ ->
                MilestoneCategory.UNKNOWN
        }
    }

    private fun MilestoneShareStatusType.toShareStatus(): MilestoneShareStatus {
        return when (this) {
            MilestoneShareStatusType.DO_NOT_SHARE -> MilestoneShareStatus.DO_NOT_SHARE
            MilestoneShareStatusType.CAN_SHARE -> MilestoneShareStatus.CAN_SHARE
            MilestoneShareStatusType.SHARED -> MilestoneShareStatus.SHARED
            MilestoneShareStatusType.UNKNOWN,
            MilestoneShareStatusType.UNKNOWN__,
            -> MilestoneShareStatus.UNKNOWN
        }
    }
}
