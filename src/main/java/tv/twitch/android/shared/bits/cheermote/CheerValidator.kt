/*
 * Turns one pending cheer, the channel's bits info and the viewer's balance into a single Result.
 * Its code picks the tracking event and its message is shown to the viewer; amounts in messages
 * are formatted for the default locale.
 */
package tv.twitch.android.shared.bits.cheermote

import android.content.Context
import java.text.NumberFormat
import javax.inject.Inject
import tv.twitch.android.models.bits.BitsBalanceModel
import tv.twitch.android.models.bits.ChannelBitsInfoModel
import tv.twitch.android.shared.bits.BitsTracker.BitsCardCheerError
import tv.twitch.android.shared.bits.R

/**
 * Checks a pending cheer against the channel's cheer settings and the viewer's balance, in this
 * order: cheering on in the channel, the channel's minimum for a whole cheer, its minimum for each
 * cheermote, then the balance. The first rule broken gives the result and its message.
 */
class CheerValidator @Inject constructor(
    private val context: Context
) {

    /**
     * SUCCESS and ERROR_BITS_NOT_ENABLED carry no tracking event; each other code maps to one
     * BitsCardCheerError.
     */
    enum class ResultCode(val trackingEvent: BitsCardCheerError?) {
        SUCCESS(null),
        ERROR_BITS_NOT_ENABLED(null),
        ERROR_AMOUNT_BELOW_MIN_BITS(BitsCardCheerError.AMOUNT_BELOW_MIN_BITS),
        ERROR_EMOTE_AMOUNT_BELOW_MIN_BITS(BitsCardCheerError.EMOTE_AMOUNT_BELOW_MIN_BITS),
        ERROR_USER_NOT_ENOUGH_BITS(BitsCardCheerError.INSUFFICIENT_BALANCE)
    }

    class Result(val resultCode: ResultCode, val message: String) {
        val isValidForSpending: Boolean
            get() = resultCode == ResultCode.SUCCESS
    }

    fun validate(
        bitsEnabled: Boolean,
        channelId: Int,
        balance: BitsBalanceModel,
        pendingCheer: PendingCheerModel,
        infoModel: ChannelBitsInfoModel
    ): Result {
        // Formats with the default locale's grouping, so 1000 is shown as "1,000" in a US locale.
        val numberFormat = NumberFormat.getInstance()
        return when {
            // Both flags must hold, so an ineligible channel fails here even with bits enabled.
            !bitsEnabled || !infoModel.eligible -> Result(
                ResultCode.ERROR_BITS_NOT_ENABLED,
                context.getString(R.string.bits_cheer_error_not_enabled)
            )
            // Strictly below fails: with a minimum of 100, a 100-bit cheer passes and a 99-bit
            // cheer fails with "100" in the message.
            pendingCheer.numBits < infoModel.cheerMinimumBits -> Result(
                ResultCode.ERROR_AMOUNT_BELOW_MIN_BITS,
                context.getString(R.string.bits_cheer_error_below_minimum, numberFormat.format(infoModel.cheerMinimumBits))
            )
            // Any one cheermote below the minimum fails the whole cheer; a cheer with no items
            // passes this check.
            pendingCheer.bitsItems.any { it.numBits < infoModel.emoteMinimumBits } -> Result(
                ResultCode.ERROR_EMOTE_AMOUNT_BELOW_MIN_BITS,
                context.getString(R.string.bits_cheer_error_emote_below_minimum, numberFormat.format(infoModel.emoteMinimumBits))
            )
            // The message gives the shortfall: a balance of 40 against a 100-bit cheer shows 60.
            balance.balance < pendingCheer.numBits -> Result(
                ResultCode.ERROR_USER_NOT_ENOUGH_BITS,
                context.getString(
                    R.string.bits_cheer_error_not_enough_bits,
                    numberFormat.format(pendingCheer.numBits - balance.balance)
                )
            )
            else -> Result(ResultCode.SUCCESS, "")
        }
    }
}
