/*
 * Holds the parsed fields of one community points goal. image is optional and defaultImage is
 * required, and each wraps a shared image fragment beside the "__typename" it arrived with.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.CommunityPointsCommunityGoalStatus

data class CommunityGoalItemFragment(
  val id: String,
  val status: CommunityPointsCommunityGoalStatus,
  val backgroundColor: String?,
  val durationDays: String?,
  val title: String,
  val description: String,
  val image: Image?,
  val defaultImage: DefaultImage,
  val amountNeeded: String?,
  val pointsContributed: String?,
  val smallContribution: String?,
  val perStreamUserMaximumContribution: String?,
  val isInStock: Boolean,
  val startedAt: String,
  val endedAt: String,
  val type: String
) : Executable.Data {
  /**
   * Same shape as DefaultImage; only the nullability of the field holding it differs.
   */
  data class Image(
    val __typename: String,
    val communityPointsImageFragment: CommunityPointsImageFragment
  )

  data class DefaultImage(
    val __typename: String,
    val communityPointsImageFragment: CommunityPointsImageFragment
  )
}
