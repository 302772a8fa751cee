/*
 * Describes a GraphQL mutation that joins a raid by its id and reads back that raid id.
 * Serialization and parsing go through the variables and response adapters, with the result ending
 * up in Data.joinRaid.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.JoinRaidMutation_ResponseAdapter
import tv.twitch.gql.adapter.JoinRaidMutation_VariablesAdapter
import tv.twitch.gql.selections.JoinRaidMutationSelections

/**
 * input is the raid id itself, not an input object; the document wraps it inline as { raidID:
 * $input }, so callers pass just the id string.
 */
data class JoinRaidMutation(
  val input: String
) : Mutation<JoinRaidMutation.Data> {
  override fun id(): String = "7b56131e1c45db978b59d29e966280b1e32f43e5d1e2b2840f96109063826c49"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "JoinRaidMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    JoinRaidMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = JoinRaidMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(JoinRaidMutationSelections.__root).build()

  data class Data(
    val joinRaid: JoinRaid?
  ) : Mutation.Data

  data class JoinRaid(
    val raidID: String?
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "mutation JoinRaidMutation(${'$'}input: ID!) { joinRaid(input: { raidID: ${'$'}input } ) { raidID } }"
  }
}
