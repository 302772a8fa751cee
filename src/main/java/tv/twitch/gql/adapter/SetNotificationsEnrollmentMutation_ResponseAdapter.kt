/*
 * Maps the JSON response of the notifications enrollment mutation to its Kotlin models and back.
 * Data reads the optional setNotificationsEnrollment object and delegates it, through obj() and
 * nullable(), to SetNotificationsEnrollment. That adapter reads one nullable error value through
 * SetNotificationsEnrollmentErrorCode_ResponseAdapter. Every field on this path is nullable, so an
 * empty object or JSON nulls still give a model instead of throwing.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SetNotificationsEnrollmentMutation
import tv.twitch.gql.type.SetNotificationsEnrollmentErrorCode
import tv.twitch.gql.type.adapter.SetNotificationsEnrollmentErrorCode_ResponseAdapter

public object SetNotificationsEnrollmentMutation_ResponseAdapter {
      public object Data : Adapter<SetNotificationsEnrollmentMutation.Data> {
    /**
     * The when below handles only index 0, so this list and that branch must change together.
     */
    private val RESPONSE_NAMES: List<String> = listOf("setNotificationsEnrollment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SetNotificationsEnrollmentMutation.Data {
      var _setNotificationsEnrollment: SetNotificationsEnrollmentMutation.SetNotificationsEnrollment? = null
      // Reads matched fields until selectName returns something other than 0. Repeated keys
      // overwrite earlier values, and a missing key leaves null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _setNotificationsEnrollment = SetNotificationsEnrollment.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, {"setNotificationsEnrollment":{"error":null}} gives a
      // SetNotificationsEnrollment with error = null. {"setNotificationsEnrollment":null} gives
      // Data with a null field.
      return SetNotificationsEnrollmentMutation.Data(
        setNotificationsEnrollment = _setNotificationsEnrollment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SetNotificationsEnrollmentMutation.Data
    ) {
      writer.name("setNotificationsEnrollment")
      // obj() opens and closes the nested object around SetNotificationsEnrollment.toJson, and
      // nullable() writes a bare null when there is nothing to write.
      SetNotificationsEnrollment.obj().nullable().toJson(writer, customScalarAdapters, value.setNotificationsEnrollment)
    }
  }

  public object SetNotificationsEnrollment :
      Adapter<SetNotificationsEnrollmentMutation.SetNotificationsEnrollment> {
    /**
     * The nested object exposes only the error field to this adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SetNotificationsEnrollmentMutation.SetNotificationsEnrollment {
      // Null both when the key is absent and when the JSON value is null.
      var _error: SetNotificationsEnrollmentErrorCode? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Without nullable(), a JSON null here would go straight to the enum adapter instead of
          // giving a null error.
          0 -> _error = SetNotificationsEnrollmentErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SetNotificationsEnrollmentMutation.SetNotificationsEnrollment(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SetNotificationsEnrollmentMutation.SetNotificationsEnrollment
    ) {
      // The enclosing object was opened by obj() in Data.toJson, so only the name and value are
      // written here.
      writer.name("error")
      // A null error is written as JSON null, which fromJson reads back as null.
      SetNotificationsEnrollmentErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }
}
