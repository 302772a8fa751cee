/*
 * Converts the JSON response of the schedule-deletion mutation into DeleteScheduleMutation.Data
 * and back. Data reads the top-level deleteSchedule field and passes its object to DeleteSchedule,
 * which reads the nullable error field through DeleteScheduleError_ResponseAdapter. toJson follows
 * the same path and writes the fields in the same order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteScheduleMutation
import tv.twitch.gql.type.DeleteScheduleError
import tv.twitch.gql.type.adapter.DeleteScheduleError_ResponseAdapter

object DeleteScheduleMutation_ResponseAdapter {
  object Data : Adapter<DeleteScheduleMutation.Data> {
    private val RESPONSE_NAMES = listOf("deleteSchedule")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DeleteScheduleMutation.Data {
      var _deleteSchedule: DeleteScheduleMutation.DeleteSchedule? = null

      // selectName gives the index of the next field it finds from RESPONSE_NAMES. Index 0 is
      // deleteSchedule, and any other result ends the loop, so the field stays null if it never
      // appeared.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps DeleteSchedule so that the nested JSON object is opened and closed around
          // its fields, and nullable() turns a JSON null into a null result.
          0 -> _deleteSchedule = DeleteSchedule.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return DeleteScheduleMutation.Data(
        deleteSchedule = _deleteSchedule
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteScheduleMutation.Data
    ) {
      writer.name("deleteSchedule")
      DeleteSchedule.obj().nullable().toJson(writer, customScalarAdapters,
          value.deleteSchedule)
    }
  }

  object DeleteSchedule : Adapter<DeleteScheduleMutation.DeleteSchedule> {
    private val RESPONSE_NAMES = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DeleteScheduleMutation.DeleteSchedule {
      var _error: DeleteScheduleError? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The error value is read straight through its type adapter with no obj() wrapper. It
          // stays null when the key is absent or null.
          0 -> _error = DeleteScheduleError_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return DeleteScheduleMutation.DeleteSchedule(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteScheduleMutation.DeleteSchedule
    ) {
      writer.name("error")
      DeleteScheduleError_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.error)
    }
  }
}
