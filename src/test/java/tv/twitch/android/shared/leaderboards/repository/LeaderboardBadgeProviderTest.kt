/*
 * Checks that leaderboard ranks are matched to the global bits badge whose threshold range holds
 * each score. Badges come from a fake chat badges API: global badges from a fixed map and no
 * channel badges. The badge set is fetched once, then passed to the leaderboard view-model mapper
 * together with a four-entry cheer ranking. Podium badges are checked for the cheer type and for
 * the sub-gift type.
 */
package tv.twitch.android.shared.leaderboards.repository

import androidx.test.core.app.ApplicationProvider
import io.reactivex.Single
import java.text.NumberFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.leaderboard.ChannelLeaderboard
import tv.twitch.android.models.leaderboard.ChannelLeaderboardRank
import tv.twitch.android.models.leaderboard.ChannelLeaderboardUser
import tv.twitch.android.models.leaderboard.ChannelLeaderboards
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.shared.chat.pub.api.IChatBadgesApi
import tv.twitch.android.shared.chat.pub.model.BadgeKey
import tv.twitch.android.shared.leaderboards.LeaderboardsViewModelMapper

@RunWith(RobolectricTestRunner::class)
class LeaderboardBadgeProviderTest {
    /**
     * Thresholds 1, 100 and 1000 under "bits", plus one "bits-leader" badge for rank 1. The values
     * are plain strings so the badge chosen can be compared directly.
     */
    private val globalBadges = mapOf(
        BadgeKey("bits-leader", "1") to "gold",
        BadgeKey("bits", "1") to "grey",
        BadgeKey("bits", "100") to "purple",
        BadgeKey("bits", "1000") to "green"
    )
    private val badgesApi = object : IChatBadgesApi {
        override fun getGlobalBadges(): Single<Map<BadgeKey, String>> = Single.just(globalBadges)
        override fun getChannelBadges(channelId: String): Single<Map<BadgeKey, String>> = Single.just(emptyMap())
    }

    @Test
    fun rankingsShowTheBadgeOfTheAmountRangeTheirScoreFallsIn() {
        // blockingGet works because the fake API returns Single.just, which completes at once.
        val badgeSet = LeaderboardBadgeProvider(badgesApi).fetchDefaultLeaderboardBadgeSet().blockingGet()
        val mapper = LeaderboardsViewModelMapper(
            TwitchAccountManager(ApplicationProvider.getApplicationContext()),
            NumberFormat.getInstance(Locale.US)
        )
        // Scores get ranks 1 to 4, and each user's id and name come from the index.
        val ranking = listOf(99, 100, 999, 5000).mapIndexed { index, score ->
            ChannelLeaderboardRank(index + 1, score, ChannelLeaderboardUser("$index", "user$index"))
        }

        val models = mapper.channelLeaderboardsToViewModels(
            LeaderboardType.CHEER,
            ChannelLeaderboards(ChannelLeaderboard("bits", ranking), null),
            badgeSet
        )

        // Worked: 99 is in [1, 100), so grey. 100 and 999 are in [100, 1000), so purple. 5000 is
        // at or above 1000, so green.
        assertEquals(listOf("grey", "purple", "purple", "green"), models.map { it.quantityIconUrl })
        assertEquals("gold", badgeSet.getPodiumBadgesForType(LeaderboardType.CHEER).podiumBadgeForRank(1))
        // There is no sub-gift leader badge in the global map, so rank 1 has none.
        assertEquals(null, badgeSet.getPodiumBadgesForType(LeaderboardType.SUB_GIFT).podiumBadgeForRank(1))
    }
}
