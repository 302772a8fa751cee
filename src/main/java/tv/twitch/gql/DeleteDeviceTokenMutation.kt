/*
 * Wraps the GraphQL mutation that deletes a device token for the Apollo runtime.
 * serializeVariables writes input as $input, the client sends the document or its id, and
 * adapter() reads the reply into Data and DeleteDeviceToken. rootField supplies the selection tree
 * used by the normalized cache.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DeleteDeviceTokenMutation_ResponseAdapter
import tv.twitch.gql.adapter.DeleteDeviceTokenMutation_VariablesAdapter
import tv.twitch.gql.selections.DeleteDeviceTokenMutationSelections
import tv.twitch.gql.type.DeleteDeviceTokenInput

data class DeleteDeviceTokenMutation(
  val input: DeleteDeviceTokenInput
) : Mutation<DeleteDeviceTokenMutation.Data> {
  override fun id(): String = "f7396194ee063e5ec2233c20b73095dcc95849f9af3161a6e6861227e45f7423"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Returns DeleteDeviceToken rather than the class name, matching the operation name declared in
   * OPERATION_DOCUMENT.
   */
  override fun name(): String = "DeleteDeviceToken"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    DeleteDeviceTokenMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The response adapter must read the same fields the document selects, which here is only
   * deleteDeviceToken.deviceToken.
   */
  override fun adapter(): Adapter<Data> = DeleteDeviceTokenMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Mutation.type)
        .selections(selections = DeleteDeviceTokenMutationSelections.__root)
        .build()
  }

  /**
   * A null deleteDeviceToken still parses, and a non-null one always carries the deviceToken
   * string.
   */
  data class Data(
    val deleteDeviceToken: DeleteDeviceToken?
  ) : Mutation.Data

  data class DeleteDeviceToken(
    val deviceToken: String
  )

  companion object {
    val OPERATION_DOCUMENT: String =
        "mutation DeleteDeviceToken(\$input: DeleteDeviceTokenInput!) { deleteDeviceToken(input: \$input) { deviceToken } }"
  }
}
