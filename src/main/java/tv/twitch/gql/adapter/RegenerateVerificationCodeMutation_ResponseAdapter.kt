/*
 * Converts the RegenerateVerificationCodeMutation response between JSON and models through three
 * nested object adapters: Data, then RegenerateVerificationCode, then Request, which holds a
 * required VerificationStatus enum. The two outer levels read their single child through
 * obj().nullable(), so a null at either level stops the nesting there, and only status is
 * required. Each fromJson loops on selectName over a one-entry name list and builds its model
 * after the loop, and each toJson writes that single key back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RegenerateVerificationCodeMutation
import tv.twitch.gql.type.VerificationStatus
import tv.twitch.gql.type.adapter.VerificationStatus_ResponseAdapter

object RegenerateVerificationCodeMutation_ResponseAdapter {
  object Data : Adapter<RegenerateVerificationCodeMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("regenerateVerificationCode")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegenerateVerificationCodeMutation.Data {
      var _regenerateVerificationCode: RegenerateVerificationCodeMutation.RegenerateVerificationCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null here gives a Data whose regenerateVerificationCode is null, and the nested
          // adapters are not called.
          0 -> _regenerateVerificationCode = RegenerateVerificationCode.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RegenerateVerificationCodeMutation.Data(
        regenerateVerificationCode = _regenerateVerificationCode
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegenerateVerificationCodeMutation.Data) {
      writer.name("regenerateVerificationCode")
      RegenerateVerificationCode.obj().nullable().toJson(writer, customScalarAdapters, value.regenerateVerificationCode)
    }
  }

  object RegenerateVerificationCode : Adapter<RegenerateVerificationCodeMutation.RegenerateVerificationCode> {
    private val RESPONSE_NAMES: List<String> = listOf("request")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegenerateVerificationCodeMutation.RegenerateVerificationCode {
      var _request: RegenerateVerificationCodeMutation.Request? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _request = Request.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RegenerateVerificationCodeMutation.RegenerateVerificationCode(
        request = _request
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegenerateVerificationCodeMutation.RegenerateVerificationCode) {
      writer.name("request")
      // request is written even when it is null, so the output always contains the key.
      Request.obj().nullable().toJson(writer, customScalarAdapters, value.request)
    }
  }

  object Request : Adapter<RegenerateVerificationCodeMutation.Request> {
    private val RESPONSE_NAMES: List<String> = listOf("status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegenerateVerificationCodeMutation.Request {
      var _status: VerificationStatus? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // status goes straight to the enum adapter with no nullable() wrapper, so the value is
          // expected to be a non-null enum string.
          0 -> _status = VerificationStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the status key is absent, _status stays null and the !! throws NullPointerException
      // instead of returning a Request.
      return RegenerateVerificationCodeMutation.Request(
        status = _status!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegenerateVerificationCodeMutation.Request) {
      writer.name("status")
      VerificationStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }
  }
}
