/*
 * Wraps a GraphQL mutation that takes a channel ID and a target login and reads back only an
 * optional error code. Apollo calls serializeVariables to write both properties as $channelID and
 * $targetLogin. It calls adapter() to parse the reply into Data, ModUser and Error. Both modUser
 * and error are nullable, and the response has no other payload.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ModUserMutation_ResponseAdapter
import tv.twitch.gql.adapter.ModUserMutation_VariablesAdapter
import tv.twitch.gql.selections.ModUserMutationSelections
import tv.twitch.gql.type.ModUserErrorCode

data class ModUserMutation(
  val channelID: String,
  val targetLogin: String,
) : Mutation<ModUserMutation.Data> {
  override fun id(): kotlin.String = OPERATION_ID

  override fun document(): kotlin.String = OPERATION_DOCUMENT

  override fun name(): kotlin.String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ModUserMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so that it reads a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = ModUserMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
        .selections(ModUserMutationSelections.__root)
        .build()

  
  data class Data(
    val modUser: ModUser?,
  ) : Mutation.Data
  
  /**
   * The only field is error, so a parsed ModUser carries nothing else to inspect.
   */
  data class ModUser(
    val error: Error?,
  )
  
  data class Error(
    val code: ModUserErrorCode,
  )
  
  
  companion object {
    const val OPERATION_ID: kotlin.String =
        "444f95f08ae5fdb56092c7741edbc5cb12df96c7b241cd3e8ad24ce2d45a5c5f"
  /**
   * The input object is built inline in the document from the two variables, so the variables
   * adapter writes channelID and targetLogin as separate variables rather than one input value.
   */
  val OPERATION_DOCUMENT: kotlin.String
    get() =
      "mutation ModUserMutation(\$channelID: ID!, \$targetLogin: String!) { modUser(input: { channelID: \$channelID targetLogin: \$targetLogin } ) { error { code } } }"
  const val OPERATION_NAME: kotlin.String = "ModUserMutation"
  }

}
