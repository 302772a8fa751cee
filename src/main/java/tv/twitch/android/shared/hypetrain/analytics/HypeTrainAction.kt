/*
 * Hype train card interactions, each carrying the string sent as action_name in interaction
 * analytics.
 */
package tv.twitch.android.shared.hypetrain.analytics

enum class HypeTrainAction(val trackingValue: String) {
    Expand("expand"),
    Hide("hide"),
    MoreInfo("moreinfo"),
    LeaderName("leadername"),
    MissedStartPubSub("missedstartpubsub"),
    Cheer("cheer"),
    Gift("gift"),
    Subscription("subscription")
}
