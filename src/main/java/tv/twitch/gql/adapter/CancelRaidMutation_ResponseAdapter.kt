/*
 * Converts the JSON response of CancelRaidMutation to and from its model through three adapters.
 * Data holds an optional CancelRaid result, CancelRaid an optional Error, and Error a required
 * code converted by CancelRaidErrorCode_ResponseAdapter. Each fromJson gathers its members by name
 * and builds the model when the object ends. Each toJson writes the members back, with nullable()
 * producing an explicit JSON null for a missing result or error.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CancelRaidMutation
import tv.twitch.gql.type.CancelRaidErrorCode
import tv.twitch.gql.type.adapter.CancelRaidErrorCode_ResponseAdapter

object CancelRaidMutation_ResponseAdapter {
  object Data : Adapter<CancelRaidMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("cancelRaid")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelRaidMutation.Data {
      var _cancelRaid: CancelRaidMutation.CancelRaid? = null

      // An absent "cancelRaid" member leaves _cancelRaid null instead of failing.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cancelRaid = CancelRaid.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CancelRaidMutation.Data(
        cancelRaid = _cancelRaid
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CancelRaidMutation.Data,
    ) {
      writer.name("cancelRaid")
      CancelRaid.obj().nullable().toJson(writer, customScalarAdapters, value.cancelRaid)
    }
  }

  object CancelRaid : Adapter<CancelRaidMutation.CancelRaid> {
    val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelRaidMutation.CancelRaid {
      var _error: CancelRaidMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // For {"error":null} this yields CancelRaid(error = null). Only a non-null error object
          // is passed on to Error.fromJson.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CancelRaidMutation.CancelRaid(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CancelRaidMutation.CancelRaid,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<CancelRaidMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CancelRaidMutation.Error {
      var _code: CancelRaidErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = CancelRaidErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An error object lacking code throws NullPointerException at the !!, so every parsed Error
      // carries a code.
      return CancelRaidMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CancelRaidMutation.Error,
    ) {
      writer.name("code")
      // The code is always written, and the enum adapter is used without nullable() here.
      CancelRaidErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
