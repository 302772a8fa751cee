/*
 * Immutable value holding a minimum Bits amount and a Bits-card visibility flag.
 */
package tv.twitch.android.models.bits

data class CheermoteTier(val minBitsAmount: Int, val canShowInBitsCard: Boolean) {

}
