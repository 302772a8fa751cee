/*
 * Model for a manually triggered drop; each optional benefit edge pairs a __typename with a full
 * DropBenefitEdgeFragment read from the same object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ManualTriggerDropModelFragment(
  val id: String,
  val name: String,
  val claimDurationSeconds: Int?,
  val startAt: String,
  val endAt: String,
  val benefitEdges: List<BenefitEdge>?
) : Executable.Data {
  data class BenefitEdge(
    val __typename: String,
    val dropBenefitEdgeFragment: DropBenefitEdgeFragment
  )
}
