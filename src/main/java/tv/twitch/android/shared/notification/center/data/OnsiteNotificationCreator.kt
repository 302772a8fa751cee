/*
 * Identifies one creator linked to a notification; every field may be null.
 */
package tv.twitch.android.shared.notification.center.data

data class OnsiteNotificationCreator(
    private val thumbnailUrl: String? = null,
    val userId: String? = null,
    val userName: String? = null
)
