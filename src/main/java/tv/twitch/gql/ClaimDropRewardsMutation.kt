/*
 * Describes a GraphQL mutation for the Apollo runtime that claims one drop reward, given only its
 * instance ID as a plain string. The document builds the input object inline from $dropInstanceId,
 * so callers need no input type. As with the other mutation classes, generated adapters write the
 * variables and read the reply into Data. They also supply the selection set used by rootField().
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ClaimDropRewardsMutation_ResponseAdapter
import tv.twitch.gql.adapter.ClaimDropRewardsMutation_VariablesAdapter
import tv.twitch.gql.selections.ClaimDropRewardsMutationSelections
import tv.twitch.gql.type.DropInstanceEligibilityStatus

class ClaimDropRewardsMutation(
  val dropInstanceId: String
) : Mutation<ClaimDropRewardsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = ClaimDropRewardsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  override fun adapter(): Adapter<Data> = ClaimDropRewardsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(name = "data", type =
      tv.twitch.gql.type.Mutation.type)
      .selections(ClaimDropRewardsMutationSelections.__root)
      .build()

  /**
   * Null claimDropRewards means the server returned no result object for this field.
   */
  data class Data(
    val claimDropRewards: ClaimDropRewards?
  ) : Mutation.Data

  /**
   * All four fields are nullable, so a reply with none of them filled still parses. A present
   * dropType always has a non-null id and campaign.
   */
  data class ClaimDropRewards(
    val dropInstanceID: String?,
    val status: DropInstanceEligibilityStatus?,
    val dropType: DropType?,
    val isUserAccountConnected: Boolean?
  )

  data class DropType(
    val id: String,
    val campaign: Campaign
  )

  data class Campaign(
    val id: String
  )

  companion object {
    const val OPERATION_ID: String =
        "8beae4d57187980eb9a3db758dfb7c839adf01dae778a6599edbfbe2b2a00fe9"

    /**
     * ID! in the document makes the variable non-null, matching the non-null dropInstanceId
     * property. ${'$'} escapes the dollar sign, as above.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation ClaimDropRewardsMutation(${'$'}dropInstanceId: ID!) { claimDropRewards(input: { dropInstanceID: ${'$'}dropInstanceId } ) { dropInstanceID status dropType { id campaign { id } } isUserAccountConnected } }"

    const val OPERATION_NAME: String = "ClaimDropRewardsMutation"
  }
}
