/*
 * Exposes a single flag that turns verbose logging of chat messages on or off.
 */
package tv.twitch.chat.library.experiments

interface ChatExperimentHelper {
    fun isVerboseMessageLoggingEnabled(): Boolean
}
