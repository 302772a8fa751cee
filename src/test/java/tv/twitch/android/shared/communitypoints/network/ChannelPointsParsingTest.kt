/*
 * Builds CommunityPointsSettingsQuery data (aliased Q) and
 * RedeemCommunityPointsCustomRewardMutation data (aliased R) by hand and runs them through
 * CommunityPointsParser. The settings response should become a channel model with balance, points
 * name, default image, available claim and earning items. The mutation response should map its
 * error code onto a CommunityPointsCustomRedeemStatus.
 */
package tv.twitch.android.shared.communitypoints.network

import org.junit.Assert.assertEquals
import org.junit.Test
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.communitypoints.CommunityPointsCustomRedeemStatus
import tv.twitch.android.models.communitypoints.EarnType
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.CommunityPointsSettingsQuery as Q
import tv.twitch.gql.RedeemCommunityPointsCustomRewardMutation as R
import tv.twitch.gql.fragment.CommunityPointsImageFragment
import tv.twitch.gql.type.CommunityPointsMultiplierReason
import tv.twitch.gql.type.RedeemCommunityPointsCustomRewardErrorCode

class ChannelPointsParsingTest {
    private val parser = CommunityPointsParser(CoreDateUtil())

    @Test
    fun viewerSeesBalanceClaimAndEarnings() {
        val channel = ChannelModel(id = 42, name = "somechannel")
        // The earning block is positional. The test expects it to turn into exactly eight gain
        // items in the order asserted below. It also expects the single SUB_T1 multiplier of 0.2
        // to become the subscriber multiplier.
        val earning = Q.Earning(100, 0, 15, 50, 300, 5, 10, 250, 0, listOf(Q.WatchStreakPoint(450, 5)),
            listOf(Q.Multiplier(0.2, CommunityPointsMultiplierReason.SUB_T1)))
        val settings = Q.CommunityPointsSettings(true, true, "Gems",
            Q.DefaultImage("CommunityPointsImage", CommunityPointsImageFragment("default.png", null, null)), null, null, earning)
        // The viewer's balance is 1234 and the available claim is claim-1, worth 60 points; the
        // parser is expected to widen that value to a Long.
        val points = Q.CommunityPoints(1234, Q.AvailableClaim("claim-1", 60, 50, emptyList()), null, null, false)
        val data = Q.Data(Q.User(Q.Channel(settings, Q.Self(points))))

        // The result is force-unwrapped, so a channel with settings must parse to a non-null
        // model.
        val result = parser.toChannelSettings(data, channel)!!

        assertEquals(1234, result.balance)
        assertEquals("Gems", result.name)
        assertEquals("default.png", result.imageUrl)
        assertEquals("claim-1", result.claim!!.id)
        assertEquals(60L, result.claim!!.pointsEarned)
        assertEquals(listOf(EarnType.WATCH, EarnType.WATCH_STREAK, EarnType.CLAIM, EarnType.FOLLOW, EarnType.RAID,
            EarnType.FIRST_CHEER, EarnType.FIRST_GIFT_SUB, EarnType.TIER_1_SUB),
            result.earnings!!.gainItemModels.map { it.earnType })
        assertEquals(0.2, result.earnings!!.subscriberMultiplier, 0.0)
    }

    @Test
    fun refusedRedemptionKeepsItsReason() {
        // The NOT_ENOUGH_POINTS error code maps to the status of the same name; a payload with no
        // error maps to SUCCESS.
        val refused = R.Data(R.RedeemCommunityPointsCustomReward(null,
            R.Error(RedeemCommunityPointsCustomRewardErrorCode.NOT_ENOUGH_POINTS)))

        assertEquals(CommunityPointsCustomRedeemStatus.NOT_ENOUGH_POINTS, parser.parseRedeemCustomRewardResponse(refused))
        assertEquals(CommunityPointsCustomRedeemStatus.SUCCESS,
            parser.parseRedeemCustomRewardResponse(R.Data(R.RedeemCommunityPointsCustomReward(null, null))))
    }
}
