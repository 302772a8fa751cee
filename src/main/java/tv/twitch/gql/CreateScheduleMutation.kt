/*
 * Sends a GraphQL mutation that creates a schedule from one CreateScheduleInput and reads back the
 * channel with its schedule id, or an error value. Variables go out through the generated
 * variables adapter. The reply comes back through adapter() into Data, CreateSchedule, Channel and
 * Schedule, and rootField binds the generated selections to the Mutation root.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.CreateScheduleMutation_ResponseAdapter
import tv.twitch.gql.adapter.CreateScheduleMutation_VariablesAdapter
import tv.twitch.gql.selections.CreateScheduleMutationSelections
import tv.twitch.gql.type.CreateScheduleError
import tv.twitch.gql.type.CreateScheduleInput

class CreateScheduleMutation(
  val input: CreateScheduleInput,
) : Mutation<CreateScheduleMutation.Data> {
  override fun id(): String = "018d9c2164016d3655e55a5bc4ece768b9790526ad8d2eb5cfbda17358b209b4"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Returns the operation name used inside OPERATION_DOCUMENT rather than the class name, so the
   * two strings must stay in step.
   */
  override fun name(): String = "CreateSchedule"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CreateScheduleMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = CreateScheduleMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
    .selections(CreateScheduleMutationSelections.__root)
    .build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreateScheduleMutation) return false

    if (input != other.input) return false

    return true
  }

  override fun hashCode(): Int = input.hashCode()

  override fun toString(): String = "CreateScheduleMutation(input=$input)"

  data class Data(
    val createSchedule: CreateSchedule?,
  ) : Mutation.Data

  /**
   * error has no sub-selection in the document, so it is read as a single CreateScheduleError
   * value rather than an object holding a code.
   */
  data class CreateSchedule(
    val channel: Channel?,
    val error: CreateScheduleError?,
  )

  /**
   * The channel id is non-null, but schedule may still be null even when the channel comes back.
   */
  data class Channel(
    val id: kotlin.String,
    val schedule: Schedule?,
  )

  data class Schedule(
    val id: kotlin.String,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() =
        "mutation CreateSchedule(\$input: CreateScheduleInput!) { createSchedule(input: \$input) { channel { id schedule { id } } error } }"
  }
}
