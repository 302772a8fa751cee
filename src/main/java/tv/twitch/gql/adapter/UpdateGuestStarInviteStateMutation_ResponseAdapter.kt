/*
 * Reads and writes the response of UpdateGuestStarInviteStateMutation as a chain of three
 * adapters. Data holds the nullable updateGuestStarInviteState result, which holds a nullable
 * error, which holds a required enum code. Each fromJson runs a selectName loop over its
 * RESPONSE_NAMES and assigns matched fields to locals. It leaves the loop once selectName returns
 * anything but a listed index, then constructs the model. toJson writes the same fields in the
 * same order, with obj() supplying each nested object's braces and nullable() writing JSON null
 * for a null value.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UpdateGuestStarInviteStateMutation
import tv.twitch.gql.type.UpdateGuestStarInviteStateErrorCode
import tv.twitch.gql.type.adapter.UpdateGuestStarInviteStateErrorCode_ResponseAdapter

object UpdateGuestStarInviteStateMutation_ResponseAdapter {
  object Data : Adapter<UpdateGuestStarInviteStateMutation.Data> {
    /**
     * selectName returns the index into this list, so 0 stands for "updateGuestStarInviteState".
     */
    private val RESPONSE_NAMES: List<String> = listOf("updateGuestStarInviteState")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateGuestStarInviteStateMutation.Data {
      var _updateGuestStarInviteState: UpdateGuestStarInviteStateMutation.UpdateGuestStarInviteState? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing key and an explicit null both give a null result here.
          0 -> _updateGuestStarInviteState = UpdateGuestStarInviteState.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateGuestStarInviteStateMutation.Data(
        updateGuestStarInviteState = _updateGuestStarInviteState
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateGuestStarInviteStateMutation.Data) {
      writer.name("updateGuestStarInviteState")
      UpdateGuestStarInviteState.obj().nullable().toJson(writer, customScalarAdapters, value.updateGuestStarInviteState)
    }
  }

  object UpdateGuestStarInviteState : Adapter<UpdateGuestStarInviteStateMutation.UpdateGuestStarInviteState> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateGuestStarInviteStateMutation.UpdateGuestStarInviteState {
      var _error: UpdateGuestStarInviteStateMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An absent or null "error" leaves _error null, so only a present object reaches
          // Error.fromJson.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UpdateGuestStarInviteStateMutation.UpdateGuestStarInviteState(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateGuestStarInviteStateMutation.UpdateGuestStarInviteState) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<UpdateGuestStarInviteStateMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateGuestStarInviteStateMutation.Error {
      var _code: UpdateGuestStarInviteStateErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum value is decoded by its own response adapter rather than a plain string
          // adapter.
          0 -> _code = UpdateGuestStarInviteStateErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required: when the "code" key is absent, _code!! throws NullPointerException
      // rather than yielding an Error without a code.
      return UpdateGuestStarInviteStateMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UpdateGuestStarInviteStateMutation.Error) {
      writer.name("code")
      UpdateGuestStarInviteStateErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
