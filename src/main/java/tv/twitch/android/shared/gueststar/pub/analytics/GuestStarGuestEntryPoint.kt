/*
 * Lists guest entry points, each with a snake_case string in value that matches its constant name.
 */
package tv.twitch.android.shared.gueststar.pub.analytics

enum class GuestStarGuestEntryPoint(val value: String) {
    DIRECT_LINK("direct_link"),
    NOTIFICATION_CENTER("notification_center"),
    PUSH_NOTIFICATION("push_notification"),
    PRIVATE_CALLOUT("private_callout"),
    TOAST_NOTIFICATION("toast_notification"),
    REQUEST_BUTTON("request_button"),
}
