/*
 * Parses and writes the response of SubscribeToClockMutation, which is a chain of three nested
 * objects. Data holds an optional subscribeToClock payload, the payload holds an optional error,
 * and the error holds a required code. Each fromJson walks its object's fields by name, fills
 * local variables, and builds the model once the reader reports no more known fields. Each toJson
 * writes the same fields back. Nested objects go through obj(), which opens and closes the JSON
 * object around the inner adapter, and nullable(), which turns a JSON null into a Kotlin null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SubscribeToClockMutation
import tv.twitch.gql.type.SubscribeToClockPayloadErrorEnum
import tv.twitch.gql.type.adapter.SubscribeToClockPayloadErrorEnum_ResponseAdapter

object SubscribeToClockMutation_ResponseAdapter {
  object Data : Adapter<SubscribeToClockMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("subscribeToClock")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribeToClockMutation.Data {
      var _subscribeToClock: SubscribeToClockMutation.SubscribeToClock? = null

      while (true) {
        // selectName returns the index of the next field that appears in RESPONSE_NAMES, and any
        // other result ends the loop. A missing subscribeToClock key therefore leaves the field
        // null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _subscribeToClock = SubscribeToClock.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SubscribeToClockMutation.Data(
        subscribeToClock = _subscribeToClock
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscribeToClockMutation.Data) {
      writer.name("subscribeToClock")
      SubscribeToClock.obj().nullable().toJson(writer, customScalarAdapters, value.subscribeToClock)
    }
  }

  object SubscribeToClock : Adapter<SubscribeToClockMutation.SubscribeToClock> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribeToClockMutation.SubscribeToClock {
      var _error: SubscribeToClockMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // error stays null both when the key is absent and when it holds JSON null.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SubscribeToClockMutation.SubscribeToClock(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscribeToClockMutation.SubscribeToClock) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<SubscribeToClockMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribeToClockMutation.Error {
      var _code: SubscribeToClockPayloadErrorEnum? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum adapter decides what a code string maps to. This loop only stores its result.
          0 -> _code = SubscribeToClockPayloadErrorEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code has no fallback. If the error object lacks a code, _code!! throws
      // NullPointerException instead of building an Error.
      return SubscribeToClockMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscribeToClockMutation.Error) {
      writer.name("code")
      SubscribeToClockPayloadErrorEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
