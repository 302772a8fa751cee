/*
 * Builds the full item list for a detailed leaderboard page and hands it to the adapter. The list
 * starts with a row describing when the board resets, then has one row per ranking, and ends with
 * a contribution suggestion row only when there are no rankings. Rank rows share this binder's
 * event dispatcher, so their events reach whoever observes the binder. The reset text is worked
 * out from the current time whenever bind is called.
 */
package tv.twitch.android.shared.leaderboards.pager

import androidx.fragment.app.FragmentActivity
import java.util.Calendar
import java.util.TimeZone
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.mvp.viewdelegate.IEventDispatcher
import tv.twitch.android.core.strings.DateUtil
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.models.leaderboard.LeaderboardTimePeriod
import tv.twitch.android.models.leaderboard.LeaderboardType
import tv.twitch.android.models.leaderboard.badge.LeaderboardPodiumBadges
import tv.twitch.android.shared.leaderboards.model.LeaderboardRankingViewModel

class LeaderboardsDetailedAdapterBinder(private val activity: FragmentActivity,
                                        private val leaderboardType: LeaderboardType,
                                        private val eventDispatcher: EventDispatcher<Event>,
                                        val adapter: TwitchAdapter) : IEventDispatcher<LeaderboardsDetailedAdapterBinder.Event> by eventDispatcher {

    companion object {}

    sealed class Event {
        data class UsernameClicked(val userId: String, val username: String) : Event()
    }

    fun bind(rankings: List<LeaderboardRankingViewModel>,
             podiumBadges: LeaderboardPodiumBadges,
             timePeriod: LeaderboardTimePeriod) {
        val timePeriodText = getResetTimePeriodText(timePeriod)
        val timePeriodRow = LeaderboardsTimePeriodRecyclerItem(activity, LeaderboardsDetailedRowModel.TimePeriod(timePeriodText))

        // Each ranking is paired with the podium badge that the badge set returns for that
        // ranking's rank.
        val rankingRecyclerItems = rankings.map { LeaderboardsDetailedRankRecyclerItem(activity, LeaderboardsDetailedRowModel.Ranking(it, podiumBadges.podiumBadgeForRank(it.rank)), eventDispatcher) }

        // This list holds at most one item, so it can be spread into the final list whether it is
        // empty or not.
        val suggestionRow = mutableListOf<LeaderboardsContributionSuggestionRecyclerItem>()
        if (rankingRecyclerItems.isEmpty()) {
            val suggestionTextResId = when (leaderboardType) {
                LeaderboardType.CHEER -> R.string.leaderboard_top_contribution_bits_suggestion_text
                LeaderboardType.SUB_GIFT -> R.string.leaderboard_top_contribution_gift_sub_suggestion_text
            }
            // The constant 1 is passed as the string's format argument.
            val suggestionText = activity.getString(suggestionTextResId, 1)

            suggestionRow.add(LeaderboardsContributionSuggestionRecyclerItem(activity, LeaderboardsDetailedRowModel.ContributionSuggestion(suggestionText, podiumBadges.firstBadgeUrl)))
        }
        // The order of rows is fixed: the time period row first, then the rankings in the order
        // given, then the suggestion if there is one.
        val items = listOf(timePeriodRow, *rankingRecyclerItems.toTypedArray(), *suggestionRow.toTypedArray())
        adapter.setAdapterItems(items)
    }

    private fun getResetTimePeriodText(period: LeaderboardTimePeriod): String = when (period) {
        LeaderboardTimePeriod.DAY -> activity.getString(R.string.leaderboard_resets_daily)
        LeaderboardTimePeriod.WEEK -> {
            // Next reset is the upcoming Monday, Pacific time
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"))
            // Moving one day ahead first means the reset is never today. On a Monday the loop then
            // walks to the next Monday, 7 days away. On a Sunday it lands on Monday at once, 1 day
            // away.
            calendar.add(Calendar.DAY_OF_WEEK, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            // The day count selects the plural form and is also the number shown in the text.
            val daysBetween = DateUtil.daysBetweenTodayAnd(Calendar.getInstance().time, calendar).toInt()
            activity.resources.getQuantityString(R.plurals.leaderboard_resets_in_x_days, daysBetween, daysBetween)
        }
        LeaderboardTimePeriod.MONTH -> {
            // Next reset is the first day of next month, Pacific time
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Los_Angeles"))
            // The month is advanced before the day is set to 1. For example, on March 15 the
            // result is April 1, and on January 31 the month moves to February and the day then
            // becomes 1.
            calendar.add(Calendar.MONTH, 1)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            val daysBetween = DateUtil.daysBetweenTodayAnd(Calendar.getInstance().time, calendar).toInt()
            activity.resources.getQuantityString(R.plurals.leaderboard_resets_in_x_days, daysBetween, daysBetween)
        }
        LeaderboardTimePeriod.ALL_TIME -> activity.getString(R.string.leaderboard_all_time)
    }
}
