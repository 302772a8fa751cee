/*
 * Turns an activity-feed pubsub create event into an ActivityFeedV2ItemModel for display. The
 * public parse method reads the event's raw response and converts its timestamp through
 * CoreDateUtil. It maps the event-type string onto an ActivityFeedEventType. Each optional
 * localized token map goes through a locale lookup, and the chosen pubsub tokens are converted
 * into ActivityFeedToken values. The locale choice depends on LocaleUtil, so the same event can
 * yield different title or content text for users with different languages.
 */
package tv.twitch.android.shared.activityfeed.data

import javax.inject.Inject
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedEventType
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedItemModel
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedToken
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedUserInfo
import tv.twitch.android.shared.activityfeed.pub.data.ActivityFeedV2ItemModel
import tv.twitch.android.util.CoreDateUtil

/**
 * Holds no state beyond the two injected helpers, so one instance can parse any number of events.
 */
class ActivityFeedV2PubsubEventParser @Inject constructor(
    private val coreDateUtil: CoreDateUtil,
    private val localeUtil: LocaleUtil
) {
    fun parseActivityFeedItemModel(event: ActivityFeedV2PubSubEvent): ActivityFeedItemModel {
        return when (event) {
            is ActivityFeedV2PubSubEvent.ActivityFeedCreateEvent -> {
                val timestamp = coreDateUtil.getDateInMillis(event.response.timestamp)
                val eventType = parseActivityFeedEventType(event.response.eventType)
                val categoryId = event.response.filterCategoryId
                // Only the numeric id is filled in, and the two other fields of the user info stay
                // null. An absent source id leaves the whole user null.
                val userInfo = event.response.sourceUserId?.let { sourceUserId ->
                    ActivityFeedUserInfo(sourceUserId.toInt(), null, null)
                }
                // Each localized field that is absent stays null in the model rather than becoming
                // an empty list. userContent is a plain token list with no language keys, so it
                // skips the locale lookup.
                val title = event.response.titleMap?.let { parseContentTokenMap(it) }
                val content = event.response.contentMap?.let { parseContentTokenMap(it) }
                val contentBody = event.response.contentBodyMap?.let { parseContentTokenMap(it) }
                val userContent = event.response.userContent?.let { parseContentTokens(it) }
                ActivityFeedV2ItemModel(
                    timestamp = timestamp,
                    type = eventType,
                    filterCategoryId = categoryId,
                    user = userInfo,
                    titleTokens = title,
                    contentTokens = content,
                    contentBodyTokens = contentBody,
                    userContentTokens = userContent
                )
            }
        }
    }

    private fun parseContentTokenMap(contentMap: Map<String, List<ActivityFeedPubSubToken>>): List<ActivityFeedToken> {
        // Lookup order is an exact match on the user's full language tag, then the first key
        // starting with the bare language code, then the first list in the map. With an empty map
        // the last step's first() throws NoSuchElementException.
        val tokens: List<ActivityFeedPubSubToken> = contentMap[localeUtil.getUserLanguageTagNoLowerCase()]
            // get the token list for the closest matching locale, or backup, first list in the map
            ?: getClosestMatchingLanguageKey(contentMap.keys)?.let { contentMap[it] }
            ?: contentMap.values.first()
        return parseContentTokens(tokens)
    }

    private fun getClosestMatchingLanguageKey(keySet: Set<String>): String? {
        // Returns the first key, in the map's iteration order, that begins with the language code.
        // For example, code "pt" with keys "en-US" and "pt-PT" gives "pt-PT". It returns null when
        // no key matches, and the startsWith test is case-sensitive.
        return keySet.firstOrNull { it.startsWith(localeUtil.getUserLanguageCode()) }
    }

    private fun parseContentTokens(tokens: List<ActivityFeedPubSubToken>): List<ActivityFeedToken> {
        // Keeps the order and count of the input tokens, and every token keeps its emphasis flag.
        return tokens.map {
            when (it) {
                is ActivityFeedPubSubToken.TextToken -> {
                    ActivityFeedToken.ActivityFeedTextToken(it.token, it.hasEmphasis)
                }
                is ActivityFeedPubSubToken.IntegerToken -> {
                    ActivityFeedToken.ActivityFeedIntegerToken(it.token, it.hasEmphasis)
                }
                is ActivityFeedPubSubToken.PercentToken -> {
                    ActivityFeedToken.ActivityFeedPercentToken(it.token, it.hasEmphasis)
                }
                is ActivityFeedPubSubToken.UserToken -> {
                    // Only the display name carries over, and the first argument is passed as
                    // null.
                    ActivityFeedToken.ActivityFeedUserToken(null, it.token.displayName, it.hasEmphasis)
                }
                is ActivityFeedPubSubToken.EmoteToken -> {
                    // Emotes keep just their id.
                    ActivityFeedToken.ActivityFeedEmoteToken(it.token.id, it.hasEmphasis)
                }
            }
        }
    }

    /**
     * Matching is exact and case-sensitive. Any unknown string, including a lowercase variant of a
     * listed one, falls back to Default instead of failing.
     */
    private fun parseActivityFeedEventType(eventType: String): ActivityFeedEventType = when (eventType) {
        "AUTOHOST" -> ActivityFeedEventType.Autohosts
        "COMMUNITY_GOAL_COMPLETE" -> ActivityFeedEventType.CommunityGoalComplete
        "THRONE" -> ActivityFeedEventType.Throne
        "SUBSCRIPTION" -> ActivityFeedEventType.Subs
        "PRIME_SUBSCRIPTION" -> ActivityFeedEventType.PrimeSubs
        "HYPE_TRAIN" -> ActivityFeedEventType.HypeTrain
        "BOOST_COMPLETE" -> ActivityFeedEventType.BoostComplete
        "WATCH_STREAK" -> ActivityFeedEventType.WatchStreak
        "STREAMLABS" -> ActivityFeedEventType.StreamLabs
        "STREAMELEMENTS" -> ActivityFeedEventType.StreamElements
        "PRIME_RESUBSCRIPTION" -> ActivityFeedEventType.PrimeResubs
        "CHANNEL_POINTS_REWARD_REDEMPTION" -> ActivityFeedEventType.Rewards
        "HOST" -> ActivityFeedEventType.Hosts
        "POLL" -> ActivityFeedEventType.Poll
        "RAID" -> ActivityFeedEventType.Raids
        "SHOUTOUT" -> ActivityFeedEventType.Shoutout
        "BITS_USAGE" -> ActivityFeedEventType.Bits
        "CROWD_CONTROL" -> ActivityFeedEventType.CrowdControl
        "BOOST_START" -> ActivityFeedEventType.BoostStart
        "RESUBSCRIPTION" -> ActivityFeedEventType.Resubs
        "COMMUNITY_GIFT_SUBSCRIPTION" -> ActivityFeedEventType.CommunityGiftSubs
        "INDIVIDUAL_GIFT_SUBSCRIPTION" -> ActivityFeedEventType.IndividualGiftSubs
        "PREDICTION" -> ActivityFeedEventType.Prediction
        "FOLLOW" -> ActivityFeedEventType.Followers
        else -> ActivityFeedEventType.Default
    }
}
