/*
 * Sends a GraphQL mutation that starts a raid from a single CreateRaidInput and reads back an
 * optional error code and notices. Apollo writes the input through serializeVariables, sends the
 * fixed document, and decodes the reply via adapter() into Data, CreateRaid, Error and Notices.
 * rootField attaches the generated selections to the Mutation root type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CreateRaidMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateRaidMutation_VariablesAdapter
import tv.twitch.gql.selections.CreateRaidMutationSelections
import tv.twitch.gql.type.CreateRaidErrorCode
import tv.twitch.gql.type.CreateRaidInput

class CreateRaidMutation(
  val input: CreateRaidInput,
) : Mutation<CreateRaidMutation.Data> {
  override fun id(): String = "412f0fd1876b9fe3426cd726b00b4e4fff9ea3e027e03407de89b6dd0c8674e7"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CreateRaidMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CreateRaidMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CreateRaidMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
    .selections(CreateRaidMutationSelections.__root)
    .build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreateRaidMutation) return false

    // Equality and hashCode use only input, the sole variable, so two instances with equal inputs
    // are interchangeable as requests.
    if (input != other.input) return false

    return true
  }

  override fun hashCode(): Int = input.hashCode()

  override fun toString(): String = "CreateRaidMutation(input=$input)"

  data class Data(
    val createRaid: CreateRaid?,
  ) : Mutation.Data

  /**
   * Both parts are nullable and independent, so a reply may carry an error code, notices, both, or
   * neither.
   */
  data class CreateRaid(
    val error: Error?,
    val notices: Notices?,
  )

  data class Error(
    val code: CreateRaidErrorCode,
  )

  /**
   * Both flags are non-null Booleans, so whenever notices is present the adapter expects both
   * fields in the reply.
   */
  data class Notices(
    val isMature: Boolean,
    val hasRestrictedChat: Boolean,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() =
        "mutation CreateRaidMutation(\$input: CreateRaidInput!) { createRaid(input: \$input) { error { code } notices { isMature hasRestrictedChat } } }"
  }
}
