/*
 * Describes the AddDeviceToken GraphQL mutation for the Apollo client. serializeVariables writes
 * input as the variables JSON, document() and name() identify the operation, and adapter() reads
 * the reply into Data. The selection set is one level deep, so the reply carries only the
 * deviceToken string inside the nullable addDeviceToken object.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import java.io.IOException

import tv.twitch.gql.adapter.AddDeviceTokenMutation_ResponseAdapter
import tv.twitch.gql.adapter.AddDeviceTokenMutation_VariablesAdapter
import tv.twitch.gql.selections.AddDeviceTokenMutationSelections
import tv.twitch.gql.type.AddDeviceTokenInput

data class AddDeviceTokenMutation(
  val input: AddDeviceTokenInput
) : Mutation<AddDeviceTokenMutation.Data> {
  override fun id(): String = "75b3737b802ae49eb3df7f8f44d38511e2dc109565fb9cc9ddb8924f03678443"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AddDeviceToken"

  @Throws(IOException::class)
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit = AddDeviceTokenMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this@AddDeviceTokenMutation)

  override fun adapter(): Adapter<Data> = AddDeviceTokenMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      tv.twitch.gql.type.Mutation.type)
      .selections(AddDeviceTokenMutationSelections.__root)
      .build()

  data class Data(
    val addDeviceToken: AddDeviceToken?
  ) : Mutation.Data

  /**
   * deviceToken is non-null, so a returned addDeviceToken object must include it. When the server
   * sends no object at all, that arrives as a null addDeviceToken in Data instead.
   */
  data class AddDeviceToken(
    val deviceToken: String
  )

  companion object {
    val OPERATION_DOCUMENT: String =
        "mutation AddDeviceToken(${'$'}input: AddDeviceTokenInput!) { addDeviceToken(input: ${'$'}input) { deviceToken } }"
  }
}
