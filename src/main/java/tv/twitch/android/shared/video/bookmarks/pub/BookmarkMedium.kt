/*
 * Names where a bookmark was made, each with its lowercase wire value.
 */
package tv.twitch.android.shared.video.bookmarks.pub

enum class BookmarkMedium(val value: String) {
    CHAT("chat"),
    MOBILE_DASHBOARD("mobile_dashboard"),
    MOBILE_DASHBOARD_CHAT("mobile_dashboard_chat")
}
