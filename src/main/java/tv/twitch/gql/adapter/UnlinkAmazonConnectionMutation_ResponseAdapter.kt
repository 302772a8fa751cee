/*
 * Parses and re-serialises the response of a connection-unlinking mutation through two nested
 * adapters. Data reads an optional top-level object, and the inner adapter reads that object's
 * optional isSuccess boolean. Both levels are nullable, so a null or absent value becomes a null
 * property instead of an exception, and a null isSuccess stays distinct from false. Writing emits
 * both keys in the same nesting, nulls included.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnlinkAmazonConnectionMutation

object UnlinkAmazonConnectionMutation_ResponseAdapter {
  object Data : Adapter<UnlinkAmazonConnectionMutation.Data> {
    /**
     * This list has one entry, so selectName returns index 0 only for the top-level mutation
     * field.
     */
    private val RESPONSE_NAMES: List<String> = listOf("unlinkAmazonConnection")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlinkAmazonConnectionMutation.Data {
      var _unlinkAmazonConnection: UnlinkAmazonConnectionMutation.UnlinkAmazonConnection? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() handles the braces of the nested object, and nullable() lets a JSON null through
          // as null.
          0 -> _unlinkAmazonConnection = UnlinkAmazonConnection.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnlinkAmazonConnectionMutation.Data(
        unlinkAmazonConnection = _unlinkAmazonConnection
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlinkAmazonConnectionMutation.Data) {
      writer.name("unlinkAmazonConnection")
      UnlinkAmazonConnection.obj().nullable().toJson(writer, customScalarAdapters, value.unlinkAmazonConnection)
    }
  }

  object UnlinkAmazonConnection : Adapter<UnlinkAmazonConnectionMutation.UnlinkAmazonConnection> {
    private val RESPONSE_NAMES: List<String> = listOf("isSuccess")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlinkAmazonConnectionMutation.UnlinkAmazonConnection {
      var _isSuccess: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The nullable boolean adapter keeps an isSuccess that is absent or JSON null as null
          // rather than turning it into false.
          0 -> _isSuccess = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnlinkAmazonConnectionMutation.UnlinkAmazonConnection(
        isSuccess = _isSuccess
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlinkAmazonConnectionMutation.UnlinkAmazonConnection) {
      writer.name("isSuccess")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccess)
    }
  }
}
