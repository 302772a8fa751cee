/*
 * Defines a GraphQL mutation that sends one required ID and reads back the raidID of the raid that
 * was left. The Apollo runtime identifies the operation through id, document and name. It writes
 * the single variable through the variables adapter, then parses the reply into Data and its
 * nullable LeaveRaid through adapter and rootField.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.LeaveRaidMutation_ResponseAdapter
import tv.twitch.gql.adapter.LeaveRaidMutation_VariablesAdapter
import tv.twitch.gql.selections.LeaveRaidMutationSelections

data class LeaveRaidMutation(
  val input: String,
) : Mutation<LeaveRaidMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters)
      {
    // The variables adapter receives this whole object, so `input` is the only variable it can
    // write.
    LeaveRaidMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = LeaveRaidMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(LeaveRaidMutationSelections.__root).build()

  data class Data(
    val leaveRaid: LeaveRaid?,
  ) : Mutation.Data

  /**
   * raidID is nullable, so a reply that names no raid still parses.
   */
  data class LeaveRaid(
    val raidID: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "70bcb1a4e4392ac0199606155ed68e0477102c6a560c9bf371e9bdb9bfdc69fa"

    const val OPERATION_NAME: String = "LeaveRaidMutation"

    /**
     * The ${'$'} template emits a literal dollar sign, giving the GraphQL variable $input, which
     * the document wraps as raidID inside an input object.
     */
    val OPERATION_DOCUMENT: String =
        "mutation $OPERATION_NAME(${'$'}input: ID!) { leaveRaid(input: { raidID: ${'$'}input } ) { raidID } }"
  }
}
