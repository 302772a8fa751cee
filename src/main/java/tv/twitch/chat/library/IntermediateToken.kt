/*
 * Marks each cut of a message as parseable or as AutoMod text kept whole.
 */
package tv.twitch.chat.library

import tv.twitch.chat.library.model.AutoModFlags

internal sealed class IntermediateToken {
    internal data class Parseable(val text: String) : IntermediateToken()
    internal data class AutoMod(val text: String, val flags: AutoModFlags) : IntermediateToken()
}
