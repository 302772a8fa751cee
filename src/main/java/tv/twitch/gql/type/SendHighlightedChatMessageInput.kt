package tv.twitch.gql.type

/**
 * Inputs for SendHighlightedChatMessage mutation.
 */
data class SendHighlightedChatMessageInput(
    /**
     * ID of channel to send message to
     */
    val channelID: String,
    /**
     * cost of the message
     */
    val cost: Int,
    /**
     * message to send
     */
    val message: String,
    /**
     * ID of the transaction
     */
    val transactionID: String
)
