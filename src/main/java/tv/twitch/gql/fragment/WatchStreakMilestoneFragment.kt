/*
 * Holds the parsed watch-streak fragment: a milestone object wrapping a ViewerMilestoneFragment,
 * plus two non-null Int fields.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class WatchStreakMilestoneFragment(
  val watchStreakMilestone: WatchStreakMilestone,
  val watchStreakThreshold: Int,
  val watchStreakCopoBonus: Int
) : Executable.Data {
  data class WatchStreakMilestone(
    val __typename: String,
    val viewerMilestoneFragment: ViewerMilestoneFragment
  )
}
