/*
 * Converts the JSON response of DeleteDeviceTokenMutation into its Data and DeleteDeviceToken
 * models and back. Data holds the nullable top-level "deleteDeviceToken" object and delegates it
 * to DeleteDeviceToken through Adapters.obj, which opens and closes the nested JSON object.
 * DeleteDeviceToken then reads one required string.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.DeleteDeviceTokenMutation

public object DeleteDeviceTokenMutation_ResponseAdapter {
  public object Data : Adapter<DeleteDeviceTokenMutation.Data> {
    private val RESPONSE_NAMES: List<String> =
      listOf("deleteDeviceToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteDeviceTokenMutation.Data {
      var _deleteDeviceToken: DeleteDeviceTokenMutation.DeleteDeviceToken? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nested object is read only when the field is present and not null; otherwise
          // _deleteDeviceToken stays null.
          0 -> _deleteDeviceToken =
              Adapters.nullable(Adapters.obj(DeleteDeviceToken)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return DeleteDeviceTokenMutation.Data(
        deleteDeviceToken = _deleteDeviceToken
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteDeviceTokenMutation.Data,
    ) {
      writer.name("deleteDeviceToken")
      // A null deleteDeviceToken is written as JSON null through the nullable wrapper.
      Adapters.nullable(Adapters.obj(DeleteDeviceToken)).toJson(writer, customScalarAdapters,
          value.deleteDeviceToken)
    }
  }

  public object DeleteDeviceToken : Adapter<DeleteDeviceTokenMutation.DeleteDeviceToken> {
    private val RESPONSE_NAMES: List<String> =
      listOf("deviceToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DeleteDeviceTokenMutation.DeleteDeviceToken {
      var _deviceToken: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // deviceToken is non-null in the model, so the plain StringAdapter reads it rather than
          // NullableStringAdapter.
          0 -> _deviceToken = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If "deviceToken" never appeared, _deviceToken is still null, and the !! throws instead of
      // building an object.
      return DeleteDeviceTokenMutation.DeleteDeviceToken(
        deviceToken = _deviceToken!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteDeviceTokenMutation.DeleteDeviceToken,
    ) {
      writer.name("deviceToken")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.deviceToken)
    }
  }
}
