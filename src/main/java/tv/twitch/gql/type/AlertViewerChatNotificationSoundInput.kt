package tv.twitch.gql.type

/**
 * Input for a sound choice in which id, url and volume are all required.
 */
data class AlertViewerChatNotificationSoundInput(
    
    val id: String,
    
    val url: String,
    
    val volume: Int
)
