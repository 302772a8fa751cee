/*
 * Wraps a GraphQL mutation for the Apollo runtime that sends an UpdateUserInput to the updateUser
 * field and reads back only an error code. serializeVariables writes input as $input, the document
 * or its id is sent, and adapter() builds Data, UpdateUser and Error. rootField supplies the
 * selection tree for the normalized cache.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DeletePhoneNumberMutation_ResponseAdapter
import tv.twitch.gql.adapter.DeletePhoneNumberMutation_VariablesAdapter
import tv.twitch.gql.selections.DeletePhoneNumberMutationSelections
import tv.twitch.gql.type.UpdateUserErrorCode
import tv.twitch.gql.type.UpdateUserInput

data class DeletePhoneNumberMutation(
  val input: UpdateUserInput
) : Mutation<DeletePhoneNumberMutation.Data> {
  /**
   * Fixed operation identifier that Apollo may send in place of the document text.
   */
  override fun id(): String = "05b5c528383d596232787b22d68bb08764514a8bba5653016f8e6e5afb41e771"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "DeletePhoneNumberMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    DeletePhoneNumberMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      DeletePhoneNumberMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(name = "data", type = tv.twitch.gql.type.Mutation.type)
        .selections(selections = DeletePhoneNumberMutationSelections.__root)
        .build()
  }

  data class Data(
    val updateUser: UpdateUser?
  ) : Mutation.Data

  /**
   * Only error is selected, so a null error means the server reported no error code.
   */
  data class UpdateUser(
    val error: Error?
  )

  /**
   * code is a non-null UpdateUserErrorCode enum, so every reported error carries one.
   */
  data class Error(
    val code: UpdateUserErrorCode
  )

  companion object {
    val OPERATION_DOCUMENT: String =
        "mutation DeletePhoneNumberMutation(\$input: UpdateUserInput!) { updateUser(input: \$input) { error { code } } }"
  }
}
