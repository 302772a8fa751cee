package tv.twitch.android.shared.leaderboards.header

import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.text.NumberFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.leaderboard.ChannelLeaderboard
import tv.twitch.android.models.leaderboard.ChannelLeaderboardRank
import tv.twitch.android.models.leaderboard.ChannelLeaderboardSettings
import tv.twitch.android.models.leaderboard.ChannelLeaderboardUser
import tv.twitch.android.models.leaderboard.ChannelLeaderboards
import tv.twitch.android.models.leaderboard.LeaderboardTimePeriod
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.models.leaderboard.badge.LeaderboardBadgeSet
import tv.twitch.android.models.leaderboard.badge.LeaderboardPodiumBadges
import tv.twitch.android.shared.leaderboards.LeaderboardsViewModelMapper
import tv.twitch.android.shared.leaderboards.databinding.LeaderboardsHeaderViewBinding
import tv.twitch.android.shared.leaderboards.repository.LeaderboardsDataState
import tv.twitch.android.shared.leaderboards.repository.eligibility.ChannelPurchaseEligibility

@RunWith(RobolectricTestRunner::class)
class LeaderboardsHeaderDataBinderTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val binding = LeaderboardsHeaderViewBinding.inflate(LayoutInflater.from(activity))
    private val events = EventDispatcher<LeaderboardsHeaderViewDelegate.Event>()
    private val binder = LeaderboardsHeaderDataBinder(
        LeaderboardsViewModelMapper(TwitchAccountManager(activity), NumberFormat.getInstance(Locale.US)),
        Experience()
    )

    private fun rank(rank: Int, name: String, score: Int) = ChannelLeaderboardRank(rank, score, ChannelLeaderboardUser("$rank", name))

    private fun loaded(vararg ranking: ChannelLeaderboardRank): LeaderboardsDataState.Loaded {
        val podium = LeaderboardPodiumBadges(null, null, null)
        return LeaderboardsDataState.Loaded(
            "7",
            ChannelPurchaseEligibility(canGiftSubs = true, canPurchaseBits = true),
            ChannelLeaderboardSettings(LeaderboardType.CHEER, isCheerEnabled = true, isGiftSubEnabled = false, timePeriod = LeaderboardTimePeriod.WEEK),
            LeaderboardBadgeSet(podium, podium, emptyMap(), emptyMap()),
            ChannelLeaderboards(ChannelLeaderboard("bits", ranking.toList()), null)
        )
    }

    @Test
    fun headerShowsTheTopCheerersAndInvitesToTheEmptyPlace() {
        val received = mutableListOf<LeaderboardsHeaderViewDelegate.Event>()
        events.eventObserver().subscribe { received += it }

        binder.bindLeaderboardHeader(activity, LeaderboardType.CHEER, loaded(rank(1, "ann", 1500), rank(2, "bob", 200)), false, binding, events)

        val flat = binding.leaderboardsFlatView
        assertEquals(View.VISIBLE, flat.root.visibility)
        assertEquals(View.GONE, binding.leaderboardsCondensedView.root.visibility)
        assertEquals("ann", flat.rank1Contribution.contributorName.text.toString())
        assertEquals("1,500", flat.rank1Contribution.contributionQuantity.text.toString())
        assertEquals("bob", flat.rank2Contribution.contributorName.text.toString())
        assertEquals(View.GONE, flat.rank3Contribution.contributorName.visibility)
        assertEquals(View.VISIBLE, flat.rank3Contribution.contributionSuggestion.visibility)

        flat.root.performClick()
        assertEquals(listOf(LeaderboardsHeaderViewDelegate.Event.RankingsClicked(LeaderboardType.CHEER)), received)
    }

    @Test
    fun emptyBoardShowsOnlyTheTopSpotSuggestion() {
        binder.bindLeaderboardHeader(activity, LeaderboardType.CHEER, loaded(), true, binding, events)

        val condensed = binding.leaderboardsCondensedView
        assertEquals(View.VISIBLE, condensed.root.visibility)
        assertEquals(View.VISIBLE, condensed.rank1Contribution.contributionSuggestion.visibility)
        assertEquals(View.GONE, condensed.rank2Contribution.root.visibility)
        assertEquals(View.GONE, condensed.rank3Contribution.root.visibility)
    }
}
