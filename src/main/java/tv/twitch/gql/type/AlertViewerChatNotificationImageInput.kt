/*
 * Input for an image choice, where volume can be omitted, sent as null, or given.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class AlertViewerChatNotificationImageInput(
    
    val id: String,
    
    val url: String,
    
    val volume: Optional<Int?>
)
