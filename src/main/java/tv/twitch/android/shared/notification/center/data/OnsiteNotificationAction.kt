/*
 * Holds one action attached to a notification; isClick is true only when its type equals "click",
 * so a null type gives false.
 */
package tv.twitch.android.shared.notification.center.data

data class OnsiteNotificationAction(
    private val body: String? = null,
    private val type: String? = null,
    val url: String? = null
) {
    fun isClick(): Boolean {
        return type == ACTION_TYPE_CLICK
    }

    companion object {
        private const val ACTION_TYPE_CLICK = "click"
    }
}
