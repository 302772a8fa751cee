/*
 * Entry points for the recap; tracking and parceling use name, not value.
 */
package tv.twitch.android.feature.annual.recaps.pub

enum class RecapIngressLocation(val value: String) {
    DEEPLINK("deeplink"),
    NOTIFICATIONS("notifications"),
    SHELF_TITLE("shelf_title"),
    USER_MENU("user_dropdown")
}
