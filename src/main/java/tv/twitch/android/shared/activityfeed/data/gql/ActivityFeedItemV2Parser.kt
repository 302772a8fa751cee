/*
 * The activity feed's GraphQL replies become the app's models here. parseActivityFeedEvents walks
 * the history edges and builds one item per node, using private helpers for the timestamp, the
 * event kind and each of the four text parts. The other two public methods map the filter
 * categories and a user's channel for the overflow menu. Missing branches of a reply give empty
 * lists or null rather than errors. The date helper and the shared channel parser are the only
 * state held.
 */
package tv.twitch.android.shared.activityfeed.data.gql

import java.text.ParseException
import javax.inject.Inject
import tv.twitch.android.core.apollo.schema.CoreChannelModelParser
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedEventType
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedFilterCategory
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedOverflowMenuInfo
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedToken
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedUserInfo
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedV2FilterCategory
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedV2ItemModel
import tv.twitch.android.shared.activityfeed.pub.data.DashboardActivityFeedActivitiesResponse
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.ActivityFeedFilterCategoriesQuery
import tv.twitch.gql.ActivityFeedHistoryQuery
import tv.twitch.gql.UserForActivityFeedQuery
import tv.twitch.gql.fragment.ActivityFeedTextContentFragment
import tv.twitch.gql.type.ActivityFeedEventType as GqlActivityFeedEventType

/**
 * Maps the activity feed's history, its filter categories and the overflow menu's channel. An
 * event's text comes as token lists; a token of an unknown kind is left out.
 */
class ActivityFeedItemV2Parser @Inject constructor(
    private val coreDateUtil: CoreDateUtil,
    private val channelModelParser: CoreChannelModelParser
) {

    /**
     * A null channel, feed, events or edges list gives a response with no activities; otherwise
     * there is one item per edge, in the order the server sent them.
     */
    fun parseActivityFeedEvents(data: ActivityFeedHistoryQuery.Data): DashboardActivityFeedActivitiesResponse =
        DashboardActivityFeedActivitiesResponse(
            activities = data.channel?.activityFeed?.events?.edges.orEmpty().map { edge ->
                val node = edge.node
                // A user whose id is not a whole number is dropped to null, so id "123" gives user
                // 123 but "abc" gives no user. Each text part is null when the node lacks it, and
                // an empty list when it is present but holds no usable tokens.
                ActivityFeedV2ItemModel(
                    timestamp = parseTimestamp(node.timestamp),
                    type = parseEventType(node.type),
                    filterCategoryId = node.filterCategoryID,
                    user = node.user?.let { user ->
                        user.id.toIntOrNull()?.let { ActivityFeedUserInfo(it, user.login, user.displayName) }
                    },
                    titleTokens = node.title?.fragments?.let { parseTokens(it.map { f -> f.activityFeedTextContentFragment }) },
                    contentTokens = node.content?.fragments?.let { parseTokens(it.map { f -> f.activityFeedTextContentFragment }) },
                    contentBodyTokens = node.contentBody?.fragments?.let { parseTokens(it.map { f -> f.activityFeedTextContentFragment }) },
                    userContentTokens = node.userContent?.fragments?.let { parseTokens(it.map { f -> f.activityFeedTextContentFragment }) }
                )
            }
        )

    /**
     * Each server category keeps its id and display name as an ActivityFeedV2FilterCategory; a
     * missing channel or feed gives an empty list.
     */
    fun parseActivityFeedFilterCategories(data: ActivityFeedFilterCategoriesQuery.Data): List<ActivityFeedFilterCategory> =
        data.channel?.activityFeed?.filterCategories.orEmpty().map { ActivityFeedV2FilterCategory(it.id, it.displayName) }

    /**
     * Returns null rather than failing when the user is absent or the channel fragment cannot be
     * parsed, so callers must handle having no menu info.
     */
    fun parseActivityFeedOverflowMenuInfo(data: UserForActivityFeedQuery.Data): ActivityFeedOverflowMenuInfo? {
        val user = data.user ?: return null
        val channel = channelModelParser.parseChannelModel(user.channelModelFragment) ?: return null
        // Banner and avatar are taken from the parsed channel; the user counts as followed
        // whenever the self block carries any follower value.
        return ActivityFeedOverflowMenuInfo(
            channelInfo = channel,
            bannerUrl = channel.profileBanner,
            avatarUrl = channel.logo,
            isFollowingUser = user.self?.follower != null
        )
    }

    /**
     * Reads the server's date string with CoreDateUtil and returns the parsed value's time field
     * as a Long.
     */
    private fun parseTimestamp(timestamp: String): Long =
        try {
            coreDateUtil.parseStandardizeDate(timestamp).time
        } catch (e: ParseException) {
            // Only a ParseException is caught: such a timestamp becomes 0 so one bad event does
            // not fail the whole page, while any other exception still propagates.
            0L
        }

    /**
     * Tokens keep the fragments' order. A fragment without a token is skipped, and so is one whose
     * number or percent text does not parse: an integer of "12" gives 12, but "12.5" gives no
     * token, while "12.5" as a percent gives 12.5.
     */
    private fun parseTokens(fragments: List<ActivityFeedTextContentFragment>): List<ActivityFeedToken> =
        fragments.mapNotNull { fragment ->
            val token = fragment.token ?: return@mapNotNull null
            // Emphasis is read once and passed to whichever token kind matches.
            val emphasis = fragment.hasEmphasis
            // Cases are tried top to bottom, so a token carrying more than one variant is built
            // from the first that is non-null. A missing user and a user lookup error both become
            // the same error token.
            when {
                token.onActivityFeedTextToken != null ->
                    ActivityFeedToken.ActivityFeedTextToken(token.onActivityFeedTextToken.text, emphasis)
                token.onActivityFeedIntegerToken != null ->
                    token.onActivityFeedIntegerToken.number?.toIntOrNull()?.let { ActivityFeedToken.ActivityFeedIntegerToken(it, emphasis) }
                token.onActivityFeedPercentToken != null ->
                    token.onActivityFeedPercentToken.percent?.toDoubleOrNull()?.let { ActivityFeedToken.ActivityFeedPercentToken(it, emphasis) }
                token.onUser != null ->
                    ActivityFeedToken.ActivityFeedUserToken(token.onUser.login, token.onUser.displayName, emphasis)
                token.onEmote != null ->
                    ActivityFeedToken.ActivityFeedEmoteToken(token.onEmote.emoteId, emphasis)
                token.onUserDoesNotExist != null || token.onUserError != null ->
                    ActivityFeedToken.ActivityFeedUserErrorToken(emphasis)
                else -> null
            }
        }

    /**
     * Each listed GraphQL value maps to one app event kind; any value not named here falls to
     * Default instead of failing.
     */
    private fun parseEventType(type: GqlActivityFeedEventType): ActivityFeedEventType = when (type) {
        GqlActivityFeedEventType.FOLLOW -> ActivityFeedEventType.Followers
        GqlActivityFeedEventType.HOST -> ActivityFeedEventType.Hosts
        GqlActivityFeedEventType.RAID -> ActivityFeedEventType.Raids
        GqlActivityFeedEventType.AUTOHOST -> ActivityFeedEventType.Autohosts
        GqlActivityFeedEventType.BITS_USAGE -> ActivityFeedEventType.Bits
        GqlActivityFeedEventType.SUBSCRIPTION -> ActivityFeedEventType.Subs
        GqlActivityFeedEventType.RESUBSCRIPTION -> ActivityFeedEventType.Resubs
        GqlActivityFeedEventType.PRIME_SUBSCRIPTION -> ActivityFeedEventType.PrimeSubs
        GqlActivityFeedEventType.PRIME_RESUBSCRIPTION -> ActivityFeedEventType.PrimeResubs
        GqlActivityFeedEventType.INDIVIDUAL_GIFT_SUBSCRIPTION -> ActivityFeedEventType.IndividualGiftSubs
        GqlActivityFeedEventType.COMMUNITY_GIFT_SUBSCRIPTION -> ActivityFeedEventType.CommunityGiftSubs
        GqlActivityFeedEventType.HYPE_TRAIN -> ActivityFeedEventType.HypeTrain
        GqlActivityFeedEventType.CHANNEL_POINTS_REWARD_REDEMPTION -> ActivityFeedEventType.Rewards
        GqlActivityFeedEventType.COMMUNITY_GOAL_COMPLETE -> ActivityFeedEventType.CommunityGoalComplete
        GqlActivityFeedEventType.BOOST_START -> ActivityFeedEventType.BoostStart
        GqlActivityFeedEventType.BOOST_COMPLETE -> ActivityFeedEventType.BoostComplete
        GqlActivityFeedEventType.DROP_CLAIM_WINDOW_OPEN -> ActivityFeedEventType.DropClaimWindowOpen
        GqlActivityFeedEventType.SHOUTOUT -> ActivityFeedEventType.Shoutout
        GqlActivityFeedEventType.WATCH_STREAK -> ActivityFeedEventType.WatchStreak
        GqlActivityFeedEventType.PREDICTION -> ActivityFeedEventType.Prediction
        GqlActivityFeedEventType.POLL -> ActivityFeedEventType.Poll
        GqlActivityFeedEventType.CROWD_CONTROL -> ActivityFeedEventType.CrowdControl
        GqlActivityFeedEventType.STREAMLABS -> ActivityFeedEventType.StreamLabs
        GqlActivityFeedEventType.STREAMELEMENTS -> ActivityFeedEventType.StreamElements
        GqlActivityFeedEventType.THRONE -> ActivityFeedEventType.Throne
        else -> ActivityFeedEventType.Default
    }
}
