package tv.twitch.android.models.social

import tv.twitch.android.models.subscriptions.StandardGiftEligibility

/**
 * A chatter as the user card shows them, with their standing in the channel's chat.
 */
data class ChatUser(
    val username: String,
    val displayName: String?,
    val chatColor: Int?,
    val userId: Int,
    val createDateMillis: Long? = null,
    val isMod: Boolean = false,
    val isBanned: Boolean = false,
    val isTimedOut: Boolean = false,
    val standardGiftEligibility: StandardGiftEligibility
) {
    var isBlocked: Boolean = false
}
