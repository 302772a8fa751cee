package tv.twitch.gql.type

/**
 * Input for sending a chat message through subscriber mode
 */
data class SendChatMessageThroughSubscriberModeInput(
    /**
     * ID of the channel
     */
    val channelID: String,
    /**
     * Cost of the message
     */
    val cost: Int,
    /**
     * Body of the message
     */
    val message: String,
    /**
     * ID of the transaction
     */
    val transactionID: String
)
