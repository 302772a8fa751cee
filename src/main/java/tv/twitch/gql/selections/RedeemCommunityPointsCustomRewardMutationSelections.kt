/*
 * Describes a mutation that sends `input` to `redeemCommunityPointsCustomReward` and reads two
 * sibling branches from its payload. One branch is the redemption, reduced to its non-null `id`.
 * The other is an error object with its `code`. Both branches are nullable, so a response may
 * carry either, both or neither.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CommunityPointsCustomRewardRedemption
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.RedeemCommunityPointsCustomRewardError
import tv.twitch.gql.type.RedeemCommunityPointsCustomRewardErrorCode
import tv.twitch.gql.type.RedeemCommunityPointsCustomRewardPayload

object RedeemCommunityPointsCustomRewardMutationSelections {
  /**
   * Only the redemption's id is selected. Any other redemption field a caller needs has to be
   * added to this list.
   */
  private val __redemption: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * Unlike the redemption id, the error `code` is nullable, so an error object can arrive without
   * a code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = RedeemCommunityPointsCustomRewardErrorCode.type
    )
    .build()
  )

  private val __redeemCommunityPointsCustomReward: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "redemption",
      type = CommunityPointsCustomRewardRedemption.type
    )
    .selections(__redemption)
    .build(),
    CompiledField.Builder(
      name = "error",
      type = RedeemCommunityPointsCustomRewardError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "redeemCommunityPointsCustomReward",
      type = RedeemCommunityPointsCustomRewardPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__redeemCommunityPointsCustomReward)
    .build()
  )
}
