/*
 * Defines an Apollo GraphQL mutation that sends an UpdateGuestStarInviteStateInput and reads back
 * only an optional error code. The generated variables adapter writes the input, and the response
 * adapter fills Data from the selection set that rootField() ties to the schema's Mutation type.
 * The response holds no success flag: the only information returned is whether the payload and its
 * error are null and, if an error is present, its code.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UpdateGuestStarInviteStateMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateGuestStarInviteStateMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateGuestStarInviteStateMutationSelections
import tv.twitch.gql.type.UpdateGuestStarInviteStateErrorCode
import tv.twitch.gql.type.UpdateGuestStarInviteStateInput

data class UpdateGuestStarInviteStateMutation(
  val input: UpdateGuestStarInviteStateInput,
) : Mutation<UpdateGuestStarInviteStateMutation.Data> {
  override fun id(): String = "ffc4a7e4ff383d949ec4fee9212bf15b2bdbcf8da09eece9df2fb162c328fa55"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UpdateGuestStarInviteStateMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateGuestStarInviteStateMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated response adapter so it reads a JSON object into Data.
   */
  override fun adapter(): Adapter<Data> = UpdateGuestStarInviteStateMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(selections = UpdateGuestStarInviteStateMutationSelections.__root).build()

  /**
   * Null when the response carries no updateGuestStarInviteState payload.
   */
  data class Data(
    val updateGuestStarInviteState: UpdateGuestStarInviteState?,
  ) : Mutation.Data

  data class UpdateGuestStarInviteState(
    val error: Error?,
  )

  /**
   * Unlike the error in the content-labels mutation, only the code is selected, with no message
   * text.
   */
  data class Error(
    val code: UpdateGuestStarInviteStateErrorCode,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "mutation UpdateGuestStarInviteStateMutation(\$input: UpdateGuestStarInviteStateInput!) { updateGuestStarInviteState(input: \$input) { error { code } } }"
  }
}
