/*
 * Describes one GraphQL mutation that sends an UpdateRTJHeartbeatInput and reads back a heartbeat
 * interval in milliseconds plus an optional error code. The Apollo runtime takes the document, id
 * and name from this object and writes the input through the generated variables adapter. It then
 * parses the reply through the response adapter into the nested Data, UpdateRTJHeartbeat and Error
 * classes.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.UpdateHeartbeatMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateHeartbeatMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateHeartbeatMutationSelections
import tv.twitch.gql.type.UpdateRTJHeartbeatErrorCode
import tv.twitch.gql.type.UpdateRTJHeartbeatInput

public data class UpdateHeartbeatMutation(
  public val `input`: UpdateRTJHeartbeatInput,
) : Mutation<UpdateHeartbeatMutation.Data> {
  public companion object {
    /**
     * The getter rebuilds the string on each read. ${'$'} puts a literal dollar sign into the
     * string, so $input stays a GraphQL variable rather than becoming a Kotlin template.
     */
    public val OPERATION_DOCUMENT: String
      get() =
        "mutation UpdateHeartbeatMutation(${'$'}input: UpdateRTJHeartbeatInput!) { updateRTJHeartbeat(input: ${'$'}input) { heartbeatIntervalMilliseconds error { code } } }"
  }

  public override fun id(): String = "59b5c7c80d2da7831e70242858b79907221fc6e608d8d2e6ecf542916f571cda"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "UpdateHeartbeatMutation"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
      UpdateHeartbeatMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  public override fun adapter(): Adapter<Data> = Adapters.obj(UpdateHeartbeatMutation_ResponseAdapter.Data)

  public override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
          .selections(UpdateHeartbeatMutationSelections.__root)
          .build()

  public data class Data(
    public val updateRTJHeartbeat: UpdateRTJHeartbeat?,
  ) : Mutation.Data

  /**
   * Both fields are nullable, so callers must handle a reply with an interval, an error, both or
   * neither.
   */
  public data class UpdateRTJHeartbeat(
    public val heartbeatIntervalMilliseconds: Int?,
    public val error: Error?,
  )

  public data class Error(
    public val code: UpdateRTJHeartbeatErrorCode?,
  )
}
