/*
 * Maps CTCP command names to enum constants, each constant carrying its own name as eventString.
 */
package tv.twitch.chat.library.model

enum class CtcpEvent(val eventString: String) {
    ACTION("ACTION"),
    PING("PING"),
    VERSION("VERSION"),
    DCC("DCC"),
    CLEARCHAT("CLEARCHAT"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromString(str: String): CtcpEvent? {
            // Case-sensitive exact match; unmatched strings yield null, not UNKNOWN.
            return values().firstOrNull { it.eventString == str }
        }
    }
}
