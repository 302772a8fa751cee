/*
 * Lists the kinds of cheermote, ending in UNKNOWN.
 */
package tv.twitch.android.models.bits

enum class CheermoteType {
    CUSTOM,
    SPONSORED,
    FIRST_PARTY,
    THIRD_PARTY,
    DISPLAY_ONLY,
    DEFAULT,
    ANONYMOUS,
    CHARITY,
    UNKNOWN
}
