/*
 * Pairs an AutoModFlags value with the start and end positions it covers.
 */
package tv.twitch.chat.library.tokenization

import tv.twitch.chat.library.model.AutoModFlags

data class AutoModFlagsRange(
    val flags: AutoModFlags,
    val start: Int,
    val end: Int,
)
