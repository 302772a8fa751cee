package tv.twitch.android.feature.viewer.landing

/**
 * The qualifiers of the counts behind the activity tab's badge.
 */
object ViewerLandingNamed {
    const val NOTIFICATIONS_UNSEEN_COUNT = "NotificationsUnseenCount"
    const val WHISPERS_UNREAD_COUNT = "WhispersUnreadCount"
}
