/*
 * Maps a Bits amount to a fixed bundle size by checking ascending inclusive ranges and returning
 * the upper bound of the first match. For example, 300 falls in 246..510 and returns 510.
 */
package tv.twitch.android.shared.bits.meow

import javax.inject.Inject

class BitsBundleHelper @Inject constructor() {
    fun getForYouBitsBundle(amount: Int): Int {
        return when (amount) {
            in 0..95 -> {
                95
            }

            in 96..245 -> {
                245
            }

            in 246..510 -> {
                510
            }

            in 511..1050 -> {
                1050
            }

            in 1051..2750 -> {
                2750
            }

            in 2751..5550 -> {
                5550
            }

            else -> {
                11500
            }
        }
    }
}
