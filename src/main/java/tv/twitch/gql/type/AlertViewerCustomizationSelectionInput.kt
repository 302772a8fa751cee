/*
 * Identifies a channel, alert set and source customization, with image and sound inputs that may
 * each be omitted or null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class AlertViewerCustomizationSelectionInput(
    
    val channelID: String,
    
    val alertSetID: String,
    
    val sourceAlertViewerCustomizationID: String,
    
    val image: Optional<AlertViewerChatNotificationImageInput?>,
    
    val sound: Optional<AlertViewerChatNotificationSoundInput?>
)
