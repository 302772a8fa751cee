/*
 * Describes one notification-center entry: its text, creators, timestamps, optional ids for clips,
 * videos, channels, stories and categories, and the parsed destination and category. Only read is
 * mutable, so read state can change in place.
 */
package tv.twitch.android.shared.notification.center.data

data class OnsiteNotificationModel(
    val actions: List<OnsiteNotificationAction>? = emptyList(),
    val body: String? = null,
    val createdAt: String? = null,
    val creators: List<OnsiteNotificationCreator>? = null,
    val id: String? = null,
    val clipSlug: String? = null,
    val vodId: String? = null,
    val vodOffset: Long? = null,
    var read: Boolean = false,
    val thumbnailUrl: String? = null,
    val type: String = "",
    val updatedAt: String? = null,
    private val vodTitle: String? = null,
    val commentId: String? = null,
    val userName: String? = null,
    val channelId: String? = null,
    val destination: NotificationDestination? = null,
    val categoryId: String? = null,
    val externalLinkUrl: String? = null,
    val category: OnsiteNotificationCategoryType? = null,
    val storyId: String? = null
) {
    /**
     * Null when creators is null or empty.
     */
    val firstCreator
        get() = creators?.firstOrNull()
}
