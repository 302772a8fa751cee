/*
 * Reads and writes the response of OmnibusEligibilityQuery. Data.fromJson hands the requestInfo
 * object to RequestInfo, which reads a country code and a Boolean flag. Each loop collects fields
 * in whatever key order the JSON uses, then builds the result once the object has no more matching
 * keys. toJson writes the same keys in a fixed order, so a read followed by a write keeps the
 * shape.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.OmnibusEligibilityQuery

object OmnibusEligibilityQuery_ResponseAdapter {
  object Data : Adapter<OmnibusEligibilityQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("requestInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OmnibusEligibilityQuery.Data {
      var _requestInfo: OmnibusEligibilityQuery.RequestInfo? = null

      // selectName gives the position in RESPONSE_NAMES of the next key that matches. Any other
      // result ends the loop, and fields that never appeared stay null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _requestInfo = RequestInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return OmnibusEligibilityQuery.Data(
        requestInfo = _requestInfo!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OmnibusEligibilityQuery.Data) {
      writer.name("requestInfo")
      RequestInfo.obj().toJson(writer, customScalarAdapters, value.requestInfo)
    }
  }

  object RequestInfo : Adapter<OmnibusEligibilityQuery.RequestInfo> {
    private val RESPONSE_NAMES: List<String> = listOf("countryCode", "isFromEEA")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OmnibusEligibilityQuery.RequestInfo {
      var _countryCode: String? = null
      var _isFromEEA: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _countryCode = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isFromEEA = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required. If countryCode or isFromEEA never arrived, !! throws a
      // NullPointerException instead of building a partial object.
      return OmnibusEligibilityQuery.RequestInfo(
        countryCode = _countryCode!!,
        isFromEEA = _isFromEEA!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OmnibusEligibilityQuery.RequestInfo) {
      writer.name("countryCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.countryCode)
      writer.name("isFromEEA")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isFromEEA)
    }
  }
}
