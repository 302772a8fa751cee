/*
 * Exercises the cheer validator with a channel that needs 100 bits per cheer and 50 per emote. It
 * checks which result code wins as a cheer breaks one rule after another. It also checks how a
 * pending cheer totals campaign bonus bits. Helpers build a pending cheer from bit amounts and a
 * balance from a bit count, and validate passes user 7.
 */
package tv.twitch.android.shared.bits.cheermote

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.models.bits.BitsBalanceModel
import tv.twitch.android.models.bits.ChannelBitsInfoModel
import tv.twitch.android.models.bits.Cheermote
import tv.twitch.android.models.bits.CheermoteCampaign
import tv.twitch.android.models.bits.CheermoteCampaignThreshold
import tv.twitch.android.models.bits.CheermoteCampaignUserInfo
import tv.twitch.android.models.bits.CheermoteType
import tv.twitch.android.shared.bits.cheermote.CheerValidator.ResultCode

@RunWith(RobolectricTestRunner::class)
class CheerValidatorTest {
    private val validator = CheerValidator(ApplicationProvider.getApplicationContext())
    private val info = ChannelBitsInfoModel.eligible(cheerMinimumBits = 100, emoteMinimumBits = 50)
    private val cheer = Cheermote("1", "Cheer", CheermoteType.DEFAULT, null, null, null, null)

    /**
     * Each amount becomes a "Cheer<n>" word in the text and one pending cheermote, and the total
     * is their sum. For example, pending(100, 10) gives "Cheer100 Cheer10" with a total of 110.
     */
    private fun pending(vararg amounts: Int) = PendingCheerModel(
        amounts.joinToString(" ") { "Cheer$it" },
        amounts.map { PendingCheerModel.PendingCheermoteModel(cheer, it) },
        amounts.sum()
    )

    private fun balance(bits: Int) = BitsBalanceModel(bits, 0, 0f, null, null)

    /**
     * Bits stay enabled and the channel stays the eligible one unless a case overrides them.
     */
    private fun validate(balance: Int, cheer: PendingCheerModel, enabled: Boolean = true, channel: ChannelBitsInfoModel = info) =
        validator.validate(enabled, 7, balance(balance), cheer, channel)

    @Test
    fun cheerIsCheckedAgainstTheChannelMinimumsThenTheBalance() {
        assertEquals(ResultCode.ERROR_BITS_NOT_ENABLED, validate(1000, pending(100), channel = ChannelBitsInfoModel.ineligible()).resultCode)
        assertEquals(ResultCode.ERROR_BITS_NOT_ENABLED, validate(1000, pending(100), enabled = false).resultCode)
        // 60 bits clear the 50-bit emote minimum but not the 100-bit cheer minimum.
        assertEquals(ResultCode.ERROR_AMOUNT_BELOW_MIN_BITS, validate(1000, pending(60)).resultCode)
        // The total of 110 meets the cheer minimum, yet its 10-bit cheermote is under the 50-bit
        // emote minimum.
        assertEquals(ResultCode.ERROR_EMOTE_AMOUNT_BELOW_MIN_BITS, validate(1000, pending(100, 10)).resultCode)

        val short = validate(1200, pending(1000, 1000))
        assertEquals(ResultCode.ERROR_USER_NOT_ENOUGH_BITS, short.resultCode)
        // The cheer totals 2000 against a balance of 1200, and the message has to name the
        // difference of 800.
        assertTrue(short.message, short.message.contains("800"))

        // With a balance that equals the total of 2000, the cheer passes and may be spent.
        val ok = validate(2000, pending(1000, 1000))
        assertEquals(ResultCode.SUCCESS, ok.resultCode)
        assertTrue(ok.isValidForSpending)
    }

    @Test
    fun bonusBitsOfOneCampaignStopAtTheUserLimitAcrossTheCheers() {
        val campaign = CheermoteCampaign("c", null, null, "", "", 100, 100, CheermoteCampaignUserInfo(50, true), listOf(CheermoteCampaignThreshold(0.2, 100)))
        val sponsored = cheer.copy(campaign = campaign)
        val twice = PendingCheerModel("", listOf(200, 200).map { PendingCheerModel.PendingCheermoteModel(sponsored, it) }, 400)
        // Both cheermotes share one campaign. The expected bonus of 50 is the value in the
        // campaign's user info, not a sum over the two 200-bit cheers.
        assertEquals(Pair(50, true), twice.getBonusBitsTotal())
    }
}
