/*
 * Converts the JSON result of the add-device-token mutation to and from its model. Data reads the
 * optional "addDeviceToken" object and passes it to AddDeviceToken, which reads the required
 * "deviceToken" string. toJson writes the same two levels back out in the same shape.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.AddDeviceTokenMutation

object AddDeviceTokenMutation_ResponseAdapter {
  object Data : Adapter<AddDeviceTokenMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("addDeviceToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AddDeviceTokenMutation.Data {
      var addDeviceToken:
          AddDeviceTokenMutation.AddDeviceToken? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // No buffered flag is passed to _obj here, because AddDeviceToken reads its fields in a
          // single pass and never rewinds. A missing key or a JSON null leaves addDeviceToken
          // null.
          0 -> addDeviceToken =
              Adapters._nullable(Adapters._obj(AddDeviceToken)).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return AddDeviceTokenMutation.Data(
        addDeviceToken = addDeviceToken
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddDeviceTokenMutation.Data
    ) {
      writer.name("addDeviceToken")
      Adapters._nullable(Adapters._obj(AddDeviceToken)).toJson(writer, customScalarAdapters,
          value.addDeviceToken)
    }
  }

  object AddDeviceToken : Adapter<AddDeviceTokenMutation.AddDeviceToken> {
    private val RESPONSE_NAMES: List<String> = listOf("deviceToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        AddDeviceTokenMutation.AddDeviceToken {
      var deviceToken: String? = null
      // Any selectName result other than 0 ends the loop, so only the "deviceToken" key is kept.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> deviceToken = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! makes "deviceToken" required. If the loop never read it, parsing fails with a
      // NullPointerException, and no model with a null token is built.
      return AddDeviceTokenMutation.AddDeviceToken(
        deviceToken = deviceToken!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddDeviceTokenMutation.AddDeviceToken
    ) {
      writer.name("deviceToken")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.deviceToken)
    }
  }
}
