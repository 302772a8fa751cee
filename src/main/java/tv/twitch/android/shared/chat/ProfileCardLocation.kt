/*
 * Enumerates profile card locations, each carrying a fixed lowercase string value.
 */
package tv.twitch.android.shared.chat

enum class ProfileCardLocation(val value: String) {
    ActivityFeed("activity_feed"),
    MobileBroadcasting("mobile_broadcasting"),
    Chat("chat"),
    StreamManager("stream_manager_chat"),
    GuestStar("guest_star")
}
