package tv.twitch.android.shared.messageinput.pub.tray

/**
 * Various types of tray that can be displayed, each can have different behaviors or customizations
 * allocated to them.
 */
sealed class ChatTrayType(
    private val id: String? = null,
    open val allowBitsPurchase: Boolean = false,
    open val allowSendingEmptyMessage: Boolean = false,
    open val resetMessageInputOnDismiss: Boolean = false
) {
    /**
     * Tray without a specific purpose or id.
     */
    data class Generic(
        override val allowBitsPurchase: Boolean = true,
        override val resetMessageInputOnDismiss: Boolean = true
    ) : ChatTrayType(
        allowBitsPurchase = allowBitsPurchase,
        resetMessageInputOnDismiss = resetMessageInputOnDismiss
    )

    /**
     * Shows on resubscription events; the token id is used as the tray id.
     */
    data class ResubNotification(
        val tokenId: String
    ) : ChatTrayType(
        id = tokenId,
        allowBitsPurchase = false,
        allowSendingEmptyMessage = true,
        resetMessageInputOnDismiss = true
    )

    /**
     * Shows on Watch Streak milestone events.
     */
    object WatchStreakMilestone : ChatTrayType(
        allowBitsPurchase = false,
        allowSendingEmptyMessage = true,
        resetMessageInputOnDismiss = true
    )
}
