/*
 * Immutable pairing of a Bits amount with a hex color string.
 */
package tv.twitch.android.models.bits

data class CheermoteColorConfig(
        val bitsAmount: Int,
        val colorHex: String
)
