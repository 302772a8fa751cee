/*
 * Holds one viewer milestone: an id, an enum category, a value, an optional achievement timestamp
 * and an enum share status.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.MilestoneCategoryType
import tv.twitch.gql.type.MilestoneShareStatusType

data class ViewerMilestoneFragment(
  val id: String,
  val category: MilestoneCategoryType,
  val value: String,
  val achievementTimestamp: String?,
  val shareStatus: MilestoneShareStatusType
) : Executable.Data {
}
