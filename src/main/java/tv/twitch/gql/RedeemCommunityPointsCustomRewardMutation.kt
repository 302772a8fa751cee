/*
 * Sends a GraphQL mutation that redeems a custom reward for one input object and turns the reply
 * into nested data classes. Apollo writes the input as the $input variable through
 * serializeVariables, parses the response JSON with the adapter from adapter(), and uses
 * rootField() to walk the same selection set that the document text names. The reply may carry a
 * redemption id, an error code, both or neither, so callers check each one.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.RedeemCommunityPointsCustomRewardMutation_ResponseAdapter
import tv.twitch.gql.adapter.RedeemCommunityPointsCustomRewardMutation_VariablesAdapter
import tv.twitch.gql.selections.RedeemCommunityPointsCustomRewardMutationSelections
import tv.twitch.gql.type.RedeemCommunityPointsCustomRewardErrorCode
import tv.twitch.gql.type.RedeemCommunityPointsCustomRewardInput

/**
 * Uses Channel Points to redeem a custom reward.
 */
public class RedeemCommunityPointsCustomRewardMutation(
  public val input: RedeemCommunityPointsCustomRewardInput,
) : Mutation<RedeemCommunityPointsCustomRewardMutation.Data> {
  public override fun id(): String = "cd1d2b71be31734c1f06aa6cdb13a9185abf056174f6ee5d7ea8b2e5a68bf625"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "RedeemCommunityPointsCustomReward"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes the constructor's input under the name $input, which must match the variable declared
    // in OPERATION_DOCUMENT.
    RedeemCommunityPointsCustomRewardMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = RedeemCommunityPointsCustomRewardMutation_ResponseAdapter.Data.obj()

  /**
   * Describes the selection tree rooted at the Mutation type. Apollo uses it when reading or
   * writing this result in its normalized cache, so it must stay in step with the document text.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type,
  )
    .selections(RedeemCommunityPointsCustomRewardMutationSelections.__root)
    .build()

  public data class Data(
    /**
     * Spend Channel Points to redeem a custom reward.
     */
    public val redeemCommunityPointsCustomReward: RedeemCommunityPointsCustomReward?,
  ) : Mutation.Data

  public data class RedeemCommunityPointsCustomReward(
    /**
     * Redemption object for the redeemed reward.
     */
    public val redemption: Redemption?,
    /**
     * Relevant error that occurred when performing the mutation.
     */
    public val error: Error?,
  )

  public data class Redemption(
    /**
     * ID of the redeemed reward.
     */
    public val id: String,
  )

  public data class Error(
    /**
     * If the mutation was unsuccessful, this is the error code explaining why.
     */
    public val code: RedeemCommunityPointsCustomRewardErrorCode?,
  )

  public companion object {
    /**
     * The backslashes keep Kotlin from treating $input as a string template, so the server
     * receives the literal variable name.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation RedeemCommunityPointsCustomReward(\$input: RedeemCommunityPointsCustomRewardInput!) { redeemCommunityPointsCustomReward(input: \$input) { redemption { id } error { code } } }"
  }
}
