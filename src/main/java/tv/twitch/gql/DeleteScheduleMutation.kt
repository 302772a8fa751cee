/*
 * Describes the GraphQL mutation that deletes a schedule, sending one DeleteScheduleInput and
 * reading back a payload whose only selected field is a nullable error value. The runtime takes
 * the id, query text and name from the companion constants. It serializes input through the
 * generated variables adapter and decodes the reply into Data with the response adapter. Equality
 * and hashing follow input alone.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.selections.DeleteScheduleMutationSelections
import tv.twitch.gql.type.DeleteScheduleError
import tv.twitch.gql.type.DeleteScheduleInput

class DeleteScheduleMutation(val input: DeleteScheduleInput) : Mutation<DeleteScheduleMutation.Data>
    {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    tv.twitch.gql.adapter.DeleteScheduleMutation_VariablesAdapter.toJson(writer,
        customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      tv.twitch.gql.adapter.DeleteScheduleMutation_ResponseAdapter.Data.obj()

  /**
   * Root field data on the Mutation type, carrying the generated selections that list
   * deleteSchedule { error }.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
      .selections(DeleteScheduleMutationSelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DeleteScheduleMutation) return false
    if (input != other.input) return false
    return true
  }

  override fun hashCode(): Int = input.hashCode()

  override fun toString(): String = "DeleteScheduleMutation(input=$input)"

  /**
   * Mutation payload; the query selects only error, which is typed as the nullable
   * DeleteScheduleError.
   */
  class DeleteSchedule(
    val error: DeleteScheduleError?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is DeleteSchedule) return false
      if (error != other.error) return false
      return true
    }

    /**
     * Uses Kotlin's nullable hashCode extension, which returns 0 when error is null, so no
     * explicit null check is needed here.
     */
    override fun hashCode(): Int = error.hashCode()

    override fun toString(): String = "DeleteSchedule(error=$error)"
  }

  class Data(
    val deleteSchedule: DeleteSchedule?
  ) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Data) return false
      if (deleteSchedule != other.deleteSchedule) return false
      return true
    }

    override fun hashCode(): Int = deleteSchedule?.hashCode() ?: 0

    override fun toString(): String = "Data(deleteSchedule=$deleteSchedule)"
  }

  companion object {
    const val OPERATION_ID: String =
        "fca84f7057a9744d0b73fcd0bc94da64242990d629993f9a73d1893bd503ab09"

    val OPERATION_DOCUMENT: String =
        "mutation DeleteSchedule(\$input: DeleteScheduleInput!) { deleteSchedule(input: \$input) { error } }"

    /**
     * The name is DeleteSchedule, matching the operation name inside OPERATION_DOCUMENT rather
     * than this class's name.
     */
    const val OPERATION_NAME: String = "DeleteSchedule"
  }
}
