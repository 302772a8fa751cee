/*
 * Converts the publish clip mutation response between JSON and Kotlin objects along the chain
 * Data, PublishClip, Error, message. Each level reads only the keys in its RESPONSE_NAMES and
 * hands the nested object to the next adapter. obj() handles the nested braces and nullable() maps
 * JSON null to null. Every field in this chain is optional, so a missing key or a JSON null at any
 * level gives null rather than a parse failure.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PublishClipMutation

object PublishClipMutation_ResponseAdapter {
  object Data : Adapter<PublishClipMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("publishClip")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublishClipMutation.Data {
      var _publishClip: PublishClipMutation.PublishClip? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An absent publishClip key and a JSON null both give null here.
          0 -> _publishClip = PublishClip.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PublishClipMutation.Data(
        publishClip = _publishClip
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublishClipMutation.Data) {
      writer.name("publishClip")
      PublishClip.obj().nullable().toJson(writer, customScalarAdapters, value.publishClip)
    }
  }

  object PublishClip : Adapter<PublishClipMutation.PublishClip> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublishClipMutation.PublishClip {
      var _error: PublishClipMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // error is the only field read from publishClip. When the response has no error object,
          // it stays null.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PublishClipMutation.PublishClip(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublishClipMutation.PublishClip) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<PublishClipMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PublishClipMutation.Error {
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // message is read with NullableStringAdapter, so an Error can exist with a null message.
          0 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PublishClipMutation.Error(
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PublishClipMutation.Error) {
      // The message key is always written, as JSON null when value.message is null.
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
