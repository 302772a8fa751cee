/*
 * Wraps the mutation that takes a user out of a guest star slot for Apollo. The input goes out
 * through a generated variables adapter, and the reply comes back through a generated response
 * adapter into Data. Data holds a nullable result whose only field is an optional error with a
 * code, so a null error is how the absence of a reported failure shows up.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter

import tv.twitch.gql.adapter.RemoveUserFromGuestStarSlotMutation_ResponseAdapter
import tv.twitch.gql.adapter.RemoveUserFromGuestStarSlotMutation_VariablesAdapter
import tv.twitch.gql.selections.RemoveUserFromGuestStarSlotMutationSelections
import tv.twitch.gql.type.RemoveUserFromGuestStarSlotErrorCode
import tv.twitch.gql.type.RemoveUserFromGuestStarSlotInput

data class RemoveUserFromGuestStarSlotMutation(
    val input: RemoveUserFromGuestStarSlotInput,
) : Mutation<RemoveUserFromGuestStarSlotMutation.Data> {

  override fun id(): String = "36d05adbc994b387cb34368aafff70975e0fb68c404243cb96f329a00e6eb6e6"
  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Includes the Mutation suffix because the operation in OPERATION_DOCUMENT is declared under
   * that same name.
   */
  override fun name(): String = "RemoveUserFromGuestStarSlotMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    RemoveUserFromGuestStarSlotMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<RemoveUserFromGuestStarSlotMutation.Data> =
      Adapters.obj(RemoveUserFromGuestStarSlotMutation_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(
    RemoveUserFromGuestStarSlotMutationSelections.__root
  ).build()

  data class Data(
    val removeUserFromGuestStarSlot: RemoveUserFromGuestStarSlot?,
  ) : Mutation.Data

  /**
   * A present error always has a code typed as RemoveUserFromGuestStarSlotErrorCode; the error
   * object itself may be null.
   */
  data class RemoveUserFromGuestStarSlot(
    val error: Error?,
  )

  data class Error(
    val code: RemoveUserFromGuestStarSlotErrorCode,
  )

  companion object {
    /**
     * The escaped dollar keeps $input literal, and the selection asks only for error.code,
     * matching the Error class.
     */
    val OPERATION_DOCUMENT: String =
        "mutation RemoveUserFromGuestStarSlotMutation(\$input: RemoveUserFromGuestStarSlotInput!) { removeUserFromGuestStarSlot(input: \$input) { error { code } } }"
  }
}
