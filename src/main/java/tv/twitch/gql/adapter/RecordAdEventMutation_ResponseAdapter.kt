/*
 * Parses the record-ad-event mutation response and writes it back. Data holds an optional
 * RecordAdEvent, which holds an optional Error, and an Error carries a required error code. A
 * response with no error object gives a RecordAdEvent whose error is null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RecordAdEventMutation
import tv.twitch.gql.type.RecordAdEventErrorCode
import tv.twitch.gql.type.adapter.RecordAdEventErrorCode_ResponseAdapter

object RecordAdEventMutation_ResponseAdapter {
  object Data : Adapter<RecordAdEventMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("recordAdEvent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecordAdEventMutation.Data {
      var _recordAdEvent: RecordAdEventMutation.RecordAdEvent? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing or null recordAdEvent gives null without failing.
          0 -> _recordAdEvent = RecordAdEvent.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecordAdEventMutation.Data(
        recordAdEvent = _recordAdEvent
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecordAdEventMutation.Data) {
      // The key is always written, as JSON null when there is no value.
      writer.name("recordAdEvent")
      RecordAdEvent.obj().nullable().toJson(writer, customScalarAdapters, value.recordAdEvent)
    }
  }

  object RecordAdEvent : Adapter<RecordAdEventMutation.RecordAdEvent> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecordAdEventMutation.RecordAdEvent {
      var _error: RecordAdEventMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Error is nullable, so a null or absent error leaves the field null.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RecordAdEventMutation.RecordAdEvent(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecordAdEventMutation.RecordAdEvent) {
      writer.name("error")
      // The error key is emitted even when there is no error, as an explicit JSON null.
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<RecordAdEventMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecordAdEventMutation.Error {
      var _code: RecordAdEventErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = RecordAdEventErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Code is required within an Error. An error object without a code throws
      // NullPointerException from !!.
      return RecordAdEventMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RecordAdEventMutation.Error) {
      writer.name("code")
      RecordAdEventErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
