/*
 * Maps the capability strings that name notification targets to in-app destinations and resolves a
 * received string back to its constant.
 */
package tv.twitch.android.shared.notification.center.data

enum class NotificationDestination(val capabilityStringVal: String) {
    Discover("Homepage"),
    Stream("ChannelPage"),
    StreamStats("StreamStats"),
    StoryStandalone("StoryStandalone"),
    StoryChannelPage("StoryChannelPage"),
    StoryCreatorContentPage("StoryCreatorContentPage"),
    NotificationSettings("NotificationSettingsPage"),
    BroadcasterDashboard("BroadcasterDashboard"),
    BrowseGame("BrowseGame"),
    ExternalLink("ExternalLink"),
    WhisperThread("WhisperThread"),
    GuestStar("GuestStar");

    companion object {
        /**
         * Exact, case-sensitive match on capabilityStringVal: "ChannelPage" gives Stream, while an
         * unknown string returns null.
         */
        fun fromString(string: String) = values().firstOrNull {
            it.capabilityStringVal == string
        }
    }
}
