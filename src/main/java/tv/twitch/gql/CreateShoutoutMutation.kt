/*
 * Defines a GraphQL mutation that sends a CreateShoutoutInput and reads back a nullable
 * createShoutout result. Variables, response parsing and the root selection are handled by the
 * generated adapters and selections in the same way as the other mutations.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CreateShoutoutMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateShoutoutMutation_VariablesAdapter
import tv.twitch.gql.selections.CreateShoutoutMutationSelections
import tv.twitch.gql.type.CreateShoutoutError
import tv.twitch.gql.type.CreateShoutoutInput

data class CreateShoutoutMutation(
  val input: CreateShoutoutInput,
) : Mutation<CreateShoutoutMutation.Data> {
  override fun id(): String = "33ae22c529a358d0be8d0f37340f70af3755caebefe64f61478b3f37965b2261"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * This must equal the operation name written in OPERATION_DOCUMENT, which includes the Mutation
   * suffix.
   */
  override fun name(): String = "CreateShoutoutMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    CreateShoutoutMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CreateShoutoutMutation_ResponseAdapter.Data.obj(false)

  override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(CreateShoutoutMutationSelections.__root)
      .build()

  data class Data(
    val createShoutout: CreateShoutout?,
  ) : Mutation.Data

  /**
   * error is a schema type used directly rather than an object, and cooldownEndsAt is kept as a
   * raw String with no date parsing.
   */
  data class CreateShoutout(
    val error: CreateShoutoutError?,
    val cooldownEndsAt: String?,
  )

  companion object {
    /**
     * No fragments are used, so the document is the single operation.
     */
    val OPERATION_DOCUMENT: String = "mutation CreateShoutoutMutation(${'$'}input: CreateShoutoutInput!) { createShoutout(input: ${'$'}input) { error cooldownEndsAt } }"
  }
}
