/*
 * Models a GraphQL mutation that lifts a chat ban on one user login in one channel, in the form
 * Apollo Kotlin executes. The two constructor values become the $channelID and $bannedUserLogin
 * variables through the variables adapter. The response adapter parses the reply into Data, then
 * UnbanUserFromChatRoom, then an optional Error carrying an UnbanUserFromChatRoomErrorCode. All
 * classes implement value equality over their fields.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UnbanUserFromChatRoomMutation_ResponseAdapter
import tv.twitch.gql.adapter.UnbanUserFromChatRoomMutation_VariablesAdapter
import tv.twitch.gql.selections.UnbanUserFromChatRoomMutationSelections
import tv.twitch.gql.type.UnbanUserFromChatRoomErrorCode

/**
 * Both variables are required, matching ID! and String! in the document, so neither is wrapped in
 * Optional.
 */
class UnbanUserFromChatRoomMutation(
  val channelID: String,
  val bannedUserLogin: String
) : Mutation<UnbanUserFromChatRoomMutation.Data> {

  override fun id(): String = "6747da896abd4f110391cf779d8cf72ddc02045ac17d7030b2a512b79d3e71dc"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UnbanUserFromChatRoomMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters:
      CustomScalarAdapters) {
    UnbanUserFromChatRoomMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      UnbanUserFromChatRoomMutation_ResponseAdapter.Data.obj()

  /**
   * The root is typed as the schema's Mutation type rather than Query, matching the mutation
   * keyword in the document.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type).selections(UnbanUserFromChatRoomMutationSelections.__root).build()

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is UnbanUserFromChatRoomMutation) {
      return false
    }
    if (channelID != other.channelID) {
      return false
    }
    if (bannedUserLogin != other.bannedUserLogin) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // Uses the same 31-based combination as the query classes: with hashes 1 and 4 the result is
    // 31 * 1 + 4 = 35.
    var result = channelID.hashCode()
    result = 31 * result + bannedUserLogin.hashCode()
    return result
  }

  override fun toString(): String {
    return "UnbanUserFromChatRoomMutation(channelID=$channelID, bannedUserLogin=$bannedUserLogin)"
  }

  class Data(
    val unbanUserFromChatRoom: UnbanUserFromChatRoom?
  ) : Mutation.Data {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Data) {
        return false
      }
      if (unbanUserFromChatRoom != other.unbanUserFromChatRoom) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = unbanUserFromChatRoom.hashCode()

    override fun toString(): String = "Data(unbanUserFromChatRoom=$unbanUserFromChatRoom)"
  }

  class UnbanUserFromChatRoom(
    val error: Error?
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is UnbanUserFromChatRoom) {
        return false
      }
      if (error != other.error) {
        return false
      }
      return true
    }

    /**
     * error is nullable and hashes to 0 when absent, so every payload without an error shares one
     * hash.
     */
    override fun hashCode(): Int = error.hashCode()

    override fun toString(): String = "UnbanUserFromChatRoom(error=$error)"
  }

  class Error(
    val code: UnbanUserFromChatRoomErrorCode
  ) {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is Error) {
        return false
      }
      // Enum codes compare by constant identity, so two errors are equal only when they carry the
      // same code.
      if (code != other.code) {
        return false
      }
      return true
    }

    override fun hashCode(): Int = code.hashCode()

    override fun toString(): String = "Error(code=$code)"
  }

  companion object {
    /**
     * The input object is written inline from the two variables, so callers never build an input
     * type; only error { code } is requested back.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UnbanUserFromChatRoomMutation(${'$'}channelID: ID!, ${'$'}bannedUserLogin: String!) { unbanUserFromChatRoom(input: { bannedUserLogin: ${'$'}bannedUserLogin channelID: ${'$'}channelID } ) { error { code } } }"
  }
}
