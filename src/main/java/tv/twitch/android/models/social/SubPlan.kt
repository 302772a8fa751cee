package tv.twitch.android.models.social

/**
 * The plan of a subscription shown in chat.
 */
enum class SubPlan {
    Tier1000,
    Tier2000,
    Tier3000,
    Prime,
    Other
}
