/*
 * Records whether a channel accepts Bits; the private constructor forces creation through the two
 * factory methods below.
 */
package tv.twitch.android.models.bits

data class ChannelBitsInfoModel private constructor(
    val eligible: Boolean,
    val cheerMinimumBits: Int,
    val emoteMinimumBits: Int
) {
    companion object {
        fun eligible(cheerMinimumBits: Int, emoteMinimumBits: Int): ChannelBitsInfoModel {
            return ChannelBitsInfoModel(true, cheerMinimumBits, emoteMinimumBits)
        }

        fun ineligible(): ChannelBitsInfoModel {
            // Ineligible channels still carry a minimum of 1 for both cheers and emotes.
            return ChannelBitsInfoModel(false, 1, 1)
        }
    }
}
