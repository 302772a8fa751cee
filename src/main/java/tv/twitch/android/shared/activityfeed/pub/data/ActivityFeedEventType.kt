package tv.twitch.android.shared.activityfeed.pub.data

/**
 * All of the different event types that could be associated with an Activity Feed item.
 */
enum class ActivityFeedEventType {
    /**
     * Renaming an entry changes the string that name and valueOf use, so lookups by the old name
     * would fail.
     */
    Default,
    Followers,
    Hosts,
    Raids,
    Autohosts,
    Bits,
    Subs,
    Resubs,
    PrimeSubs,
    PrimeResubs,
    IndividualGiftSubs,
    CommunityGiftSubs,
    HypeTrain,
    Rewards,
    CommunityGoalComplete,
    BoostStart,
    BoostComplete,
    DropClaimWindowOpen,
    Shoutout,
    WatchStreak,
    Prediction,
    Poll,
    CrowdControl,
    StreamLabs,
    StreamElements,
    Throne,
}
