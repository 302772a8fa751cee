/*
 * Describes the result fields of the mutation that claims community points. It passes one input
 * variable and reads back a claim and an error. The claim holds an id, total and baseline points,
 * and multipliers; the error holds a code. The root field nests __claimCommunityPoints, which
 * nests __claim, itself holding __multipliers, and __error.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ClaimCommunityPointsError
import tv.twitch.gql.type.ClaimCommunityPointsErrorCode
import tv.twitch.gql.type.ClaimCommunityPointsPayload
import tv.twitch.gql.type.CommunityPointsMultiplier
import tv.twitch.gql.type.CommunityPointsMultiplierReason
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt

object ClaimCommunityPointsMutationSelections {
  /**
   * Each multiplier has a non-null Float factor and a non-null reason code.
   */
  private val __multipliers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "factor",
      type = GraphQLFloat.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "reasonCode",
      type = CommunityPointsMultiplierReason.type.notNull()
    ).build()
  )

  /**
   * multipliers is a non-null list of non-null entries, and both point totals are non-null Int.
   */
  private val __claim: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "multipliers",
      type = CommunityPointsMultiplier.type.notNull().list().notNull()
    ).selections(__multipliers).build(),
    CompiledField.Builder(
      name = "pointsEarnedTotal",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "pointsEarnedBaseline",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = ClaimCommunityPointsErrorCode.type
    ).build()
  )

  /**
   * claim and error are both nullable, so a response can carry one of them with the other null.
   */
  private val __claimCommunityPoints: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "claim",
      type = ClaimCommunityPointsError.type
    ).selections(__claim).build(),
    CompiledField.Builder(
      name = "error",
      type = ClaimCommunityPointsError.type
    ).selections(__error).build()
  )

  /**
   * The input argument is passed whole from the input variable, so its contents are built by the
   * caller, not in this selection.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "claimCommunityPoints",
      type = ClaimCommunityPointsPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__claimCommunityPoints).build()
  )
}
