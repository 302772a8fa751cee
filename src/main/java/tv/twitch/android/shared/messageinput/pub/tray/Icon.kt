/*
 * Sealed icon variants: a local resource id or a URL string.
 */
package tv.twitch.android.shared.messageinput.pub.tray

sealed class Icon {
    data class LocalIcon(
        val iconResId: Int
    ) : Icon()

    data class UserGeneratedIcon(
        val url: String
    ) : Icon()
}
