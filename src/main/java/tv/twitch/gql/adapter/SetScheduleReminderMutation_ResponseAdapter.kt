/*
 * Converts the JSON response of SetScheduleReminderMutation to nested Kotlin values and back. Data
 * reads the top-level setScheduleReminder object and hands it to SetScheduleReminder, which hands
 * its error object to Error, one adapter per nesting level. Each fromJson keeps fields in local
 * variables while keys arrive in any order, then builds the value once the object has no more
 * matching keys. Each toJson writes the same fields in a fixed order, so its output can be parsed
 * back by these adapters.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetScheduleReminderMutation
import tv.twitch.gql.type.SetScheduleReminderErrorCode
import tv.twitch.gql.type.adapter.SetScheduleReminderErrorCode_ResponseAdapter

object SetScheduleReminderMutation_ResponseAdapter {
  object Data : Adapter<SetScheduleReminderMutation.Data> {
    /**
     * The position of a name in this list is the number selectName returns, so the when branches
     * below must keep the same order.
     */
    private val RESPONSE_NAMES: List<String> = listOf("setScheduleReminder")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetScheduleReminderMutation.Data {
      var _setScheduleReminder: SetScheduleReminderMutation.SetScheduleReminder? = null

      // selectName skips keys it does not know and returns -1 once the object is exhausted, which
      // falls to the else branch and leaves the loop. If a key appears twice, the later value
      // overwrites the earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // .nullable() turns a JSON null into a null field, and .obj() consumes the braces of the
          // nested object around the SetScheduleReminder read.
          0 -> _setScheduleReminder = SetScheduleReminder.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetScheduleReminderMutation.Data(
        setScheduleReminder = _setScheduleReminder
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetScheduleReminderMutation.Data) {
      writer.name("setScheduleReminder")
      SetScheduleReminder.obj().nullable().toJson(writer, customScalarAdapters, value.setScheduleReminder)
    }
  }

  object SetScheduleReminder : Adapter<SetScheduleReminderMutation.SetScheduleReminder> {
    private val RESPONSE_NAMES: List<String> = listOf("error", "isEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetScheduleReminderMutation.SetScheduleReminder {
      var _error: SetScheduleReminderMutation.Error? = null
      var _isEnabled: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          // Both a JSON null and an absent key leave isEnabled null, because the nullable boolean
          // adapter is used and the variable starts as null.
          1 -> _isEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SetScheduleReminderMutation.SetScheduleReminder(
        error = _error,
        isEnabled = _isEnabled
      )
    }

    /**
     * A null error is written as an explicit JSON null rather than being omitted, so the key set
     * stays the same as the one fromJson expects.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetScheduleReminderMutation.SetScheduleReminder) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
      writer.name("isEnabled")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
    }
  }

  object Error : Adapter<SetScheduleReminderMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code", "message")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetScheduleReminderMutation.Error {
      var _code: SetScheduleReminderErrorCode? = null
      var _message: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The enum adapter is used without a nullable wrapper, so a null code is not accepted
          // here.
          0 -> _code = SetScheduleReminderErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the error object has no "code" key, !! throws NullPointerException, while a missing
      // message just stays null. For example, an error with only "message" throws, and one with
      // only "code" yields message = null.
      return SetScheduleReminderMutation.Error(
        code = _code!!,
        message = _message
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetScheduleReminderMutation.Error) {
      writer.name("code")
      SetScheduleReminderErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("message")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
  }
}
