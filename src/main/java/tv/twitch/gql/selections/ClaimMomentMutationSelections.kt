/*
 * Describes the mutation that claims a community moment. It builds its input object from the
 * momentID variable and reads back the claimed moment's id and an error code.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ClaimCommunityMomentErrorCode
import tv.twitch.gql.type.ClaimCommunityMomentPayload
import tv.twitch.gql.type.CommunityMoment
import tv.twitch.gql.type.GraphQLID

object ClaimMomentMutationSelections {
  private val __moment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * moment and error are both nullable. error is an enum scalar, so it has no sub-selection.
   */
  private val __claimCommunityMoment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "moment",
      type = CommunityMoment.type
    ).selections(__moment).build(),
    CompiledField.Builder(
      name = "error",
      type = ClaimCommunityMomentErrorCode.type
    ).build()
  )

  /**
   * The input is an inline map whose momentID key is filled from the momentID variable at run
   * time.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "claimCommunityMoment",
      type = ClaimCommunityMomentPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("momentID" to CompiledVariable("momentID"))
      ).build()
    )).selections(__claimCommunityMoment).build()
  )
}
