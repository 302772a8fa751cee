/*
 * Describes the mutation that claims a drop reward. It sends an input object holding one drop
 * instance id. It reads back the instance id, its eligibility status, the drop type with its
 * campaign id, and whether the user's account is connected.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ClaimDropRewardsPayload
import tv.twitch.gql.type.DropCampaign
import tv.twitch.gql.type.DropInstanceEligibilityStatus
import tv.twitch.gql.type.DropType
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID

object ClaimDropRewardsMutationSelections {
  private val __campaign: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Inside dropType, both id and campaign are non-null, and the campaign is reduced to its id.
   */
  private val __dropType: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "campaign",
      type = DropCampaign.type.notNull()
    ).selections(__campaign).build()
  )

  /**
   * All four payload fields are nullable.
   */
  private val __claimDropRewards: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "dropInstanceID",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = DropInstanceEligibilityStatus.type
    ).build(),
    CompiledField.Builder(
      name = "dropType",
      type = DropType.type
    ).selections(__dropType).build(),
    CompiledField.Builder(
      name = "isUserAccountConnected",
      type = GraphQLBoolean.type
    ).build()
  )

  /**
   * The input object is built inline as a map with one entry. At run time the dropInstanceID key
   * takes the value of the variable dropInstanceId; a value x gives the input { dropInstanceID: x
   * }. The key and the variable name differ in case.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "claimDropRewards",
      type = ClaimDropRewardsPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("dropInstanceID" to CompiledVariable("dropInstanceId"))
      ).build()
    )).selections(__claimDropRewards).build()
  )
}
