/*
 * Fixed set of legacy filter categories, each supplying its category id as an upper-case string
 * constant.
 */
package tv.twitch.android.shared.activityfeed.pub.data

enum class ActivityFeedLegacyFilterCategory(override val id: String) : ActivityFeedFilterCategory {
    Followers("FOLLOWERS"),
    Subs("SUBSCRIPTIONS"),
    GiftedSubs("GIFTED_SUBSCRIPTIONS"),
    Bits("BITS"),
    Hosts("HOSTS"),
    Raids("RAIDS"),
    Rewards("REWARD_REQUESTS")
}
