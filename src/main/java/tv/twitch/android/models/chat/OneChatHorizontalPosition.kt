/*
 * Left or right placement for OneChat, each with a lowercase tracking label.
 */
package tv.twitch.android.models.chat

enum class OneChatHorizontalPosition(val trackingString: String) {
    Left("left"),
    Right("right")
}
