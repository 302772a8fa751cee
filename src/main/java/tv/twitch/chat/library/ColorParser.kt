/*
 * Turns a user's color string into an opaque ARGB value, falling back to a palette color chosen
 * from the user name when the string is missing, empty or unparseable.
 */
package tv.twitch.chat.library

import kotlin.math.abs

object ColorParser {
    private val defaultChatUserColors = listOf(
        0xFFFF0000U,
        0xFF0000FFU,
        0xFF008000U,
        0xFFB22222U,
        0xFFFF7F50U,
        0xFF9ACD32U,
        0xFFFF4500U,
        0xFF2E8B57U,
        0xFFDAA520U,
        0xFFD2691EU,
        0xFF5F9EA0U,
        0xFF1E90FFU,
        0xFFFF69B4U,
        0xFF8A2BE2U,
        0xFF00FF7FU,
    )

    fun parseColor(hexColor: String?, userName: String): UInt {
        return hexColor
            ?.uppercase()
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                // '#' selects base 16, a leading digit base 10; OR-ing in full alpha makes
                // "#1E90FF" 0xFF1E90FF.
                when (val firstChar = it[0]) {
                    '#' -> it.trim(firstChar) to 16
                    else -> if (firstChar.digitToIntOrNull() in 0..9) it to 10 else null
                }?.let { (hex, radix) ->
                    hex.toUIntOrNull(radix)?.let { it or 0xFF000000U }
                }
            } ?: defaultColorARGB(userName)
    }

    private fun defaultColorARGB(userName: String): UInt {
        // abs keeps negative hash remainders in range; lowercase gives one color per name
        // regardless of case.
        return defaultChatUserColors[abs(userName.lowercase().hashCode() % defaultChatUserColors.size)]
    }
}
