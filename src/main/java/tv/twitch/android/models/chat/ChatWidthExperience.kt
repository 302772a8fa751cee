/*
 * Chat layout variants, each flagged as portrait or not; only PORTRAIT is.
 */
package tv.twitch.android.models.chat

enum class ChatWidthExperience(
    val isPortrait: Boolean
) {
    LANDSCAPE_30(isPortrait = false),
    LANDSCAPE_50(isPortrait = false),
    PORTRAIT(isPortrait = true)
}
