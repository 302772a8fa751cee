/*
 * Converts the network IP query response between JSON and its model: Data requires a requestInfo
 * object, whose single ipAddress field may be null. Reading goes through selectName until no
 * listed field remains, and writing emits the same keys.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.NetworkIpQuery

object NetworkIpQuery_ResponseAdapter {
  object Data : Adapter<NetworkIpQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("requestInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NetworkIpQuery.Data {
      var _requestInfo: NetworkIpQuery.RequestInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // requestInfo is read without nullable(), matching its non-null model field, so the
          // object adapter expects a JSON object here.
          0 -> _requestInfo = RequestInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without requestInfo makes !! throw NullPointerException.
      return NetworkIpQuery.Data(
        requestInfo = _requestInfo!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NetworkIpQuery.Data) {
      writer.name("requestInfo")
      RequestInfo.obj().toJson(writer, customScalarAdapters, value.requestInfo)
    }
  }

  object RequestInfo : Adapter<NetworkIpQuery.RequestInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("ipAddress")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NetworkIpQuery.RequestInfo {
      var _ipAddress: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // ipAddress uses NullableStringAdapter, so both a JSON null and a missing key yield
          // null.
          0 -> _ipAddress = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return NetworkIpQuery.RequestInfo(
        ipAddress = _ipAddress
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NetworkIpQuery.RequestInfo) {
      writer.name("ipAddress")
      // A null ipAddress is written as an explicit JSON null rather than left out.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.ipAddress)
    }
  }
}
