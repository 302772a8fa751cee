/*
 * Lists the shoutout user actions, each with the string the tracker sends as its "action"
 * property.
 */
package tv.twitch.android.shared.shoutouts.analytics

enum class ShoutoutTrackingAction(val trackingString: String) {
    FollowTarget("follow"),
    SetReminder("remind_me"),
    ExpandShoutout("expand"),
    CollapseShoutout("collapse"),
    DismissShoutout("dismiss");
}
