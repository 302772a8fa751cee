/*
 * Defines an Apollo GraphQL mutation that sends one BanUserFromChatRoomInput to
 * banUserFromChatRoom. serializeVariables writes that input through the variables adapter.
 * adapter() reads the reply into Data, and rootField() roots the selection tree at the Mutation
 * type. The selection asks only for error { code }, so the reply holds no other data about the
 * ban.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.BanUserFromChatRoomMutation_ResponseAdapter
import tv.twitch.gql.adapter.BanUserFromChatRoomMutation_VariablesAdapter
import tv.twitch.gql.selections.BanUserFromChatRoomMutationSelections
import tv.twitch.gql.type.BanUserFromChatRoomErrorCode
import tv.twitch.gql.type.BanUserFromChatRoomInput

class BanUserFromChatRoomMutation(
    val input: BanUserFromChatRoomInput,
) : Mutation<BanUserFromChatRoomMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BanUserFromChatRoomMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = BanUserFromChatRoomMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    "data",
    tv.twitch.gql.type.Mutation.type
  ).selections(
    selections = BanUserFromChatRoomMutationSelections.__root
  ).build()

  /**
   * Equality and hashCode defer entirely to BanUserFromChatRoomInput, so two mutations built from
   * equal inputs compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BanUserFromChatRoomMutation) return false
    return input == other.input
  }

  override fun hashCode(): Int = input.hashCode()

  override fun toString(): String = "BanUserFromChatRoomMutation(input=$input)"

  data class Data(
    val banUserFromChatRoom: BanUserFromChatRoom?,
  ) : Mutation.Data

  /**
   * error is the only field; when the payload is present, a null error is the sole sign that no
   * error code came back.
   */
  data class BanUserFromChatRoom(
    val error: Error?,
  )

  data class Error(
    val code: BanUserFromChatRoomErrorCode,
  )

  companion object {
    const val OPERATION_ID: String =
        "c18d30de46d519a10df59ea110008b843cea285c1454c05eb3b6b7a27d54d98e"

    /**
     * The selection requests just error and its code, which matches the Data, BanUserFromChatRoom
     * and Error shapes above; \$ keeps the variable from being read as a Kotlin template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation BanUserFromChatRoomMutation(\$input: BanUserFromChatRoomInput!) { banUserFromChatRoom(input: \$input) { error { code } } }"

    const val OPERATION_NAME: String = "BanUserFromChatRoomMutation"
  }
}
