/*
 * Describes the GraphQL mutation that sets notifications enrollment, as an Apollo Mutation whose
 * reply carries only an optional error value. Apollo writes input as the $input variable through
 * serializeVariables, then sends the document or its id. It parses the JSON with adapter() into
 * Data, and rootField exposes the same selection as a field tree rooted at the mutation type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SetNotificationsEnrollmentMutation_ResponseAdapter
import tv.twitch.gql.adapter.SetNotificationsEnrollmentMutation_VariablesAdapter
import tv.twitch.gql.selections.SetNotificationsEnrollmentMutationSelections
import tv.twitch.gql.type.SetNotificationsEnrollmentErrorCode
import tv.twitch.gql.type.SetNotificationsEnrollmentInput

class SetNotificationsEnrollmentMutation(
  val input: SetNotificationsEnrollmentInput,
) : Mutation<SetNotificationsEnrollmentMutation.Data> {
  override fun id(): String = "e2e5d521f448dd15d879f105822e2c04bb2e7bcb4627ea86682fb67d39630cd4"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SetNotificationsEnrollmentMutation"

  /**
   * Writes this mutation's input as $input; the variable is declared non-null with !, matching the
   * non-null input property.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SetNotificationsEnrollmentMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SetNotificationsEnrollmentMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(SetNotificationsEnrollmentMutationSelections.__root).build()

  /**
   * setNotificationsEnrollment is nullable, so a null payload differs from a payload whose error
   * is null.
   */
  data class Data(
    val setNotificationsEnrollment: SetNotificationsEnrollment?,
  ) : Mutation.Data

  /**
   * Result of setting the enrollment; error is null on success.
   */
  data class SetNotificationsEnrollment(
    val error: SetNotificationsEnrollmentErrorCode?,
  )

  companion object {
    /**
     * error is selected with no sub-fields because here it is a scalar enum rather than an object.
     * This differs from the guest star mutation, which selects error { code }.
     */
    val OPERATION_DOCUMENT: String =
        "mutation SetNotificationsEnrollmentMutation(" +
        "\$input: SetNotificationsEnrollmentInput!" +
        ") { setNotificationsEnrollment(input: \$input) { error } }"
  }
}
