package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ViewerMilestoneFragment(
  val id: String,
  val category: String,
  val value: String,
  val achievementTimestamp: String?,
  val shareStatus: String?
) : Executable.Data {
}
