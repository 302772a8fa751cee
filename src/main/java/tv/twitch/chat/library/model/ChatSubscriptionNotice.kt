package tv.twitch.chat.library.model

/**
 * Class that describes a subscription notice
 */
data class ChatSubscriptionNotice(
    /**
     * The chat message and the user who sent it
     */
    val userMessage: ChatMessageInfo,
    /**
     * A generated event message that represents what occurred
     */
    private val systemMessage: String,
    /**
     * The streak months of the subscription
     */
    val subStreakMonthCount: Int,
    /**
     * The total amount of subscribed months
     */
    val subCumulativeMonthCount: Int,
    /**
     * The sender count
     */
    val senderCount: Int,
    /**
     * The total size of the gifts bundle
     */
    val massGiftCount: Int,
    /**
     * The end month of benefit
     */
    val benefitEndMonth: Int,
    /**
     * The notice type
     */
    val type: ChatSubscriptionNoticeType,
    /**
     * The subscription plan
     */
    val plan: ChatSubscriptionNoticePlan,
    /**
     * The user who is receiving this notice, if any
     */
    val recipient: ChatSubscriptionNoticeRecipient?,
    /**
     * The display name of the sub plan
     */
    private val planDisplayName: String,
    /**
     * The message identifier
     */
    val messageId: String,
    /**
     * Whether the sub streak should be shown
     */
    val shouldShowSubStreak: Boolean
)
