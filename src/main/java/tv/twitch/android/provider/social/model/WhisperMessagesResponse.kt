package tv.twitch.android.provider.social.model

/**
 * lastReadMessage is required, while cursor may be null.
 */
data class WhisperMessagesResponse(
    val messages: List<WhisperMessageModel>,
    val lastReadMessage: WhisperMessageModel,
    val cursor: String?)
