/*
 * Bundles restriction modes, possible restriction reasons, verification options and
 * first-time-chatter status.
 */
package tv.twitch.android.models.chat

data class ChatRestrictionModel(
    val modes: RestrictionModes,
    val potentialChatRestrictionReasons: List<ChatRestrictionReason>,
    val verificationOptions: ChatVerificationOptions,
    val isFirstTimeChatter: Boolean,
)
