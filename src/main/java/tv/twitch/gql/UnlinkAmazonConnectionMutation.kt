/*
 * Builds the GraphQL mutation that unlinks a connected account, for the Apollo client. The
 * constructor's input is serialized as the single $input variable, and the companion constants
 * supply the id, query text and name. The response adapter parses the reply into Data, whose only
 * payload is a nullable isSuccess flag.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UnlinkAmazonConnectionMutation_ResponseAdapter
import tv.twitch.gql.adapter.UnlinkAmazonConnectionMutation_VariablesAdapter
import tv.twitch.gql.selections.UnlinkAmazonConnectionMutationSelections
import tv.twitch.gql.type.UnlinkAmazonConnectionInput

data class UnlinkAmazonConnectionMutation(
  val input: UnlinkAmazonConnectionInput,
) : Mutation<UnlinkAmazonConnectionMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UnlinkAmazonConnectionMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UnlinkAmazonConnectionMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    selections = UnlinkAmazonConnectionMutationSelections.__root
  ).build()

  data class Data(
    val unlinkAmazonConnection: UnlinkAmazonConnection?,
  ) : Mutation.Data

  /**
   * isSuccess is nullable, and so is its wrapping field in Data. A reply can therefore report
   * true, false or no value at either level, and null is not the same as false.
   */
  data class UnlinkAmazonConnection(
    val isSuccess: Boolean?,
  )

  companion object {
    const val OPERATION_ID: String =
        "4df824ea235532e95f1b47929556c6f1c9d56d788eca9faf54721dba5b0493dc"

    val OPERATION_DOCUMENT: String =
        "mutation unlinkAmazonConnection(\$input: UnlinkAmazonConnectionInput!) { unlinkAmazonConnection(input: \$input) { isSuccess } }"

    /**
     * The name starts in lowercase and matches the operation name inside OPERATION_DOCUMENT
     * exactly. Because name() returns it, the two strings must change together.
     */
    const val OPERATION_NAME: String = "unlinkAmazonConnection"
  }
}
