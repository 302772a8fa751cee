package tv.twitch.android.shared.api.pub.creatorgoals

/**
 * The requests about a channel's creator goals.
 */
interface CreatorGoalsApi
