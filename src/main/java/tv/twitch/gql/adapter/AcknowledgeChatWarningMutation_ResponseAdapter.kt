/*
 * Parses and writes the reply of AcknowledgeChatWarningMutation in three nested adapter objects:
 * the payload holds an optional error, which holds a required error code. Each fromJson walks the
 * object's fields with selectName against its RESPONSE_NAMES, so fields may arrive in any order.
 * It leaves the loop when selectName returns no listed index, and toJson writes the fields back in
 * list order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AcknowledgeChatWarningMutation
import tv.twitch.gql.type.AcknowledgeChatWarningErrorCode
import tv.twitch.gql.type.adapter.AcknowledgeChatWarningErrorCode_ResponseAdapter

object AcknowledgeChatWarningMutation_ResponseAdapter {
  object Data : Adapter<AcknowledgeChatWarningMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("acknowledgeChatWarning")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcknowledgeChatWarningMutation.Data {
      var _acknowledgeChatWarning: AcknowledgeChatWarningMutation.AcknowledgeChatWarning? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Index 0 is the position of acknowledgeChatWarning in RESPONSE_NAMES; adding a field
          // means adding both a name and a branch with that name's index.
          0 -> _acknowledgeChatWarning = AcknowledgeChatWarning.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AcknowledgeChatWarningMutation.Data(
        acknowledgeChatWarning = _acknowledgeChatWarning
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AcknowledgeChatWarningMutation.Data,
    ) {
      writer.name("acknowledgeChatWarning")
      AcknowledgeChatWarning.obj().nullable().toJson(writer, customScalarAdapters, value.acknowledgeChatWarning)
    }
  }

  object AcknowledgeChatWarning : Adapter<AcknowledgeChatWarningMutation.AcknowledgeChatWarning> {
    val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcknowledgeChatWarningMutation.AcknowledgeChatWarning {
      var _error: AcknowledgeChatWarningMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // error is the only field here, and nullable() turns a JSON null into null, which is how
          // a reply carrying no error parses.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AcknowledgeChatWarningMutation.AcknowledgeChatWarning(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AcknowledgeChatWarningMutation.AcknowledgeChatWarning,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<AcknowledgeChatWarningMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AcknowledgeChatWarningMutation.Error {
      var _code: AcknowledgeChatWarningErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // code is read without nullable(), unlike error above, so it is treated as required
          // rather than optional.
          0 -> _code = AcknowledgeChatWarningErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AcknowledgeChatWarningMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AcknowledgeChatWarningMutation.Error,
    ) {
      writer.name("code")
      AcknowledgeChatWarningErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
