/*
 * Holds a sub-command string together with its list of capabilities.
 */
package tv.twitch.chat.library.internal

internal data class IrcCapabilities(val subCommand: String, val capabilities: List<IrcCapability>) {
}
