/*
 * Converts the JSON response of the ad tag request info query to and from its Kotlin data classes.
 * The Data adapter reads the top-level "requestInfo" object and hands it to the RequestInfo
 * adapter, which reads the country code and IP address strings. Writing follows the same nesting
 * in reverse.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.VaesAdTagRequestInfoQuery

object VaesAdTagRequestInfoQuery_ResponseAdapter {

  /**
   * @see [VaesAdTagRequestInfoQuery.Data]
   */
  object Data : Adapter<VaesAdTagRequestInfoQuery.Data> {
    /**
     * selectName returns the position of the matched key in this list, so the order here must
     * match the numbered branches below.
     */
    private val RESPONSE_NAMES = listOf("requestInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VaesAdTagRequestInfoQuery.Data {
      var _requestInfo: VaesAdTagRequestInfoQuery.RequestInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the nested adapter so that it opens and closes the inner JSON object
          // around the field reads.
          0 -> _requestInfo = RequestInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws if "requestInfo" never appeared, so a response without this required object
      // fails to parse.
      return VaesAdTagRequestInfoQuery.Data(
        requestInfo = _requestInfo!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VaesAdTagRequestInfoQuery.Data) {
      writer.name("requestInfo")
      RequestInfo.obj().toJson(writer, customScalarAdapters, value.requestInfo)
    }
  }

  /**
   * @see [VaesAdTagRequestInfoQuery.RequestInfo]
   */
  object RequestInfo : Adapter<VaesAdTagRequestInfoQuery.RequestInfo> {
    /**
     * Index 0 is "countryCode" and index 1 is "ipAddress", matching the branches in fromJson.
     */
    private val RESPONSE_NAMES = listOf("countryCode", "ipAddress")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VaesAdTagRequestInfoQuery.RequestInfo {
      var _countryCode: String? = null
      var _ipAddress: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _countryCode = StringAdapter.fromJson(reader, customScalarAdapters)
          // ipAddress is optional: an absent key and a JSON null both leave it null.
          1 -> _ipAddress = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For {"countryCode":"X","ipAddress":null}, selectName yields 0, then 1, then ends the loop,
      // producing RequestInfo("X", null); without "countryCode" the !! throws.
      return VaesAdTagRequestInfoQuery.RequestInfo(
        countryCode = _countryCode!!,
        ipAddress = _ipAddress
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VaesAdTagRequestInfoQuery.RequestInfo) {
      writer.name("countryCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.countryCode)

      writer.name("ipAddress")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.ipAddress)
    }
  }
}
