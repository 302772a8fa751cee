/*
 * Maps each capability case to its string form, held in value.
 */
package tv.twitch.chat.library.internal

internal enum class IrcCapability(val value: String) {
    Tags("twitch.tv/tags"),
    Commands("twitch.tv/commands")
}
