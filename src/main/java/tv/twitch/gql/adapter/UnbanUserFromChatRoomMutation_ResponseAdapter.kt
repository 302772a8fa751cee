/*
 * Parses and re-serialises the JSON response of the unban-from-chat-room mutation through three
 * nested adapters. Data reads the top-level mutation field through UnbanUserFromChatRoom, which
 * reads an optional error object through Error, which reads the required error code through the
 * enum adapter. obj() around each nested adapter consumes the surrounding JSON braces, and
 * nullable() maps an explicit JSON null to a null property. Writing mirrors reading, with the same
 * keys in the same nesting.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnbanUserFromChatRoomMutation
import tv.twitch.gql.type.UnbanUserFromChatRoomErrorCode
import tv.twitch.gql.type.adapter.UnbanUserFromChatRoomErrorCode_ResponseAdapter

object UnbanUserFromChatRoomMutation_ResponseAdapter {
  object Data : Adapter<UnbanUserFromChatRoomMutation.Data> {
    /**
     * A name's position in this list is the index selectName returns, so it must match the when
     * branches below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("unbanUserFromChatRoom")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnbanUserFromChatRoomMutation.Data {
      var _unbanUserFromChatRoom: UnbanUserFromChatRoomMutation.UnbanUserFromChatRoom? = null

      while (true) {
        // Each matched key is read into its local. Any result other than a listed index ends the
        // loop, so a key that never appears leaves its local null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _unbanUserFromChatRoom = UnbanUserFromChatRoom.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnbanUserFromChatRoomMutation.Data(
        unbanUserFromChatRoom = _unbanUserFromChatRoom
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnbanUserFromChatRoomMutation.Data) {
      writer.name("unbanUserFromChatRoom")
      UnbanUserFromChatRoom.obj().nullable().toJson(writer, customScalarAdapters, value.unbanUserFromChatRoom)
    }
  }

  object UnbanUserFromChatRoom : Adapter<UnbanUserFromChatRoomMutation.UnbanUserFromChatRoom> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnbanUserFromChatRoomMutation.UnbanUserFromChatRoom {
      var _error: UnbanUserFromChatRoomMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null error and a missing error key both leave error as null.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnbanUserFromChatRoomMutation.UnbanUserFromChatRoom(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnbanUserFromChatRoomMutation.UnbanUserFromChatRoom) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<UnbanUserFromChatRoomMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnbanUserFromChatRoomMutation.Error {
      // Stays null if the object has no code key.
      var _code: UnbanUserFromChatRoomErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = UnbanUserFromChatRoomErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The !! turns a missing code into a NullPointerException, so every parsed Error carries a
      // code.
      return UnbanUserFromChatRoomMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnbanUserFromChatRoomMutation.Error) {
      writer.name("code")
      UnbanUserFromChatRoomErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
