/*
 * Converts the ban-user-from-chat-room mutation response between JSON and Kotlin objects. Data
 * reads the optional "banUserFromChatRoom" object, which holds only an optional "error" object
 * whose required "code" is decoded by an enum adapter. Each fromJson collects fields in locals
 * inside a selectName loop and builds the model afterwards, and each toJson writes the keys back
 * in the same order. No level rewinds, so all objects use plain, unbuffered obj().
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.BanUserFromChatRoomMutation
import tv.twitch.gql.type.BanUserFromChatRoomErrorCode
import tv.twitch.gql.type.adapter.BanUserFromChatRoomErrorCode_ResponseAdapter

object BanUserFromChatRoomMutation_ResponseAdapter {
  object Data : Adapter<BanUserFromChatRoomMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("banUserFromChatRoom")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BanUserFromChatRoomMutation.Data {
      // Remains null if the key is absent, as well as when it is JSON null.
      var _banUserFromChatRoom: BanUserFromChatRoomMutation.BanUserFromChatRoom? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _banUserFromChatRoom = BanUserFromChatRoom.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BanUserFromChatRoomMutation.Data(
        banUserFromChatRoom = _banUserFromChatRoom
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BanUserFromChatRoomMutation.Data,
    ) {
      writer.name("banUserFromChatRoom")
      BanUserFromChatRoom.obj().nullable().toJson(writer, customScalarAdapters, value.banUserFromChatRoom)
    }
  }

  object BanUserFromChatRoom : Adapter<BanUserFromChatRoomMutation.BanUserFromChatRoom> {
    val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BanUserFromChatRoomMutation.BanUserFromChatRoom {
      var _error: BanUserFromChatRoomMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing "error" key and a JSON null both give error = null.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return BanUserFromChatRoomMutation.BanUserFromChatRoom(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BanUserFromChatRoomMutation.BanUserFromChatRoom,
    ) {
      writer.name("error")
      // The key is always written, and a null error is written as JSON null.
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<BanUserFromChatRoomMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BanUserFromChatRoomMutation.Error {
      var _code: BanUserFromChatRoomErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Not wrapped in nullable(), so a JSON null for "code" is handed straight to the enum
          // adapter.
          0 -> _code = BanUserFromChatRoomErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // `!!` throws NullPointerException when "code" never appears, so each Error built here has a
      // code.
      return BanUserFromChatRoomMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: BanUserFromChatRoomMutation.Error,
    ) {
      writer.name("code")
      // Written without nullable(), since code is non-null in the model.
      BanUserFromChatRoomErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
