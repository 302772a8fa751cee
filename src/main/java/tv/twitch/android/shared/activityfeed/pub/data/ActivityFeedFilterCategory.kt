package tv.twitch.android.shared.activityfeed.pub.data

/**
 * A category of feed events that the user can switch on or off, known by its id.
 */
interface ActivityFeedFilterCategory {
    val id: String
}
