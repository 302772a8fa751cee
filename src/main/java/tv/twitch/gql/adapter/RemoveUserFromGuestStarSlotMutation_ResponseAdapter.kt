/*
 * Converts the JSON response of RemoveUserFromGuestStarSlotMutation to and from its model classes
 * through three nested adapters. Data reads removeUserFromGuestStarSlot, which reads error, which
 * reads code. Each parent reaches its child through obj(), so the child handles only its own
 * fields while the wrapper supplies the braces. The two outer objects may be null, but once an
 * error object is present its code is required.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RemoveUserFromGuestStarSlotMutation
import tv.twitch.gql.type.RemoveUserFromGuestStarSlotErrorCode
import tv.twitch.gql.type.adapter.RemoveUserFromGuestStarSlotErrorCode_ResponseAdapter

object RemoveUserFromGuestStarSlotMutation_ResponseAdapter {
  object Data : Adapter<RemoveUserFromGuestStarSlotMutation.Data> {
    /**
     * The position of each name is the index selectName returns, so "removeUserFromGuestStarSlot"
     * must stay at index 0 to reach the 0 branch below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("removeUserFromGuestStarSlot")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveUserFromGuestStarSlotMutation.Data {
      var _removeUserFromGuestStarSlot: RemoveUserFromGuestStarSlotMutation.RemoveUserFromGuestStarSlot? = null

      // Fields may come in any order, and the loop keeps reading until selectName yields an index
      // with no branch below.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _removeUserFromGuestStarSlot = RemoveUserFromGuestStarSlot.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // There is no !! here, so a missing or null removeUserFromGuestStarSlot yields a Data whose
      // field is null instead of an exception.
      return RemoveUserFromGuestStarSlotMutation.Data(
        removeUserFromGuestStarSlot = _removeUserFromGuestStarSlot
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveUserFromGuestStarSlotMutation.Data) {
      writer.name("removeUserFromGuestStarSlot")
      RemoveUserFromGuestStarSlot.obj().nullable().toJson(writer, customScalarAdapters, value.removeUserFromGuestStarSlot)
    }
  }

  object RemoveUserFromGuestStarSlot : Adapter<RemoveUserFromGuestStarSlotMutation.RemoveUserFromGuestStarSlot> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveUserFromGuestStarSlotMutation.RemoveUserFromGuestStarSlot {
      var _error: RemoveUserFromGuestStarSlotMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj().nullable() reads the nested error object through Error below, and a JSON null
          // leaves _error null.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RemoveUserFromGuestStarSlotMutation.RemoveUserFromGuestStarSlot(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveUserFromGuestStarSlotMutation.RemoveUserFromGuestStarSlot) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<RemoveUserFromGuestStarSlotMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RemoveUserFromGuestStarSlotMutation.Error {
      var _code: RemoveUserFromGuestStarSlotErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = RemoveUserFromGuestStarSlotErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required: if the error object lacked it, !! throws NullPointerException rather
      // than building an Error without a code.
      return RemoveUserFromGuestStarSlotMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemoveUserFromGuestStarSlotMutation.Error) {
      writer.name("code")
      // Unlike the two outer fields, code is written without nullable(), which matches the
      // required read above.
      RemoveUserFromGuestStarSlotErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
