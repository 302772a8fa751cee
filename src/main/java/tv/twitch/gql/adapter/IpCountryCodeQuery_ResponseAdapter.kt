/*
 * Converts the country-code query's JSON response to and from a Data object holding a required
 * requestInfo, which in turn holds an optional two-letter country code string. Each fromJson loops
 * on selectName until it returns no listed index, and each toJson writes its key even when the
 * value is null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.IpCountryCodeQuery

object IpCountryCodeQuery_ResponseAdapter {
  object Data : Adapter<IpCountryCodeQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("requestInfo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IpCountryCodeQuery.Data {
      var _requestInfo: IpCountryCodeQuery.RequestInfo? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() is not wrapped in nullable(), so requestInfo must be a JSON object; a JSON null
          // is not accepted here.
          0 -> _requestInfo = RequestInfo.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If the requestInfo key never appears, _requestInfo stays null and !! throws
      // NullPointerException.
      return IpCountryCodeQuery.Data(
        requestInfo = _requestInfo!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IpCountryCodeQuery.Data,
    ) {
      writer.name("requestInfo")
      RequestInfo.obj().toJson(writer, customScalarAdapters, value.requestInfo)
    }
  }

  object RequestInfo : Adapter<IpCountryCodeQuery.RequestInfo> {
    val RESPONSE_NAMES: List<String> = listOf("countryCodeAlpha2")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IpCountryCodeQuery.RequestInfo {
      var _countryCodeAlpha2: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The code may be absent or JSON null, and both give null, so callers cannot tell the
          // two cases apart.
          0 -> _countryCodeAlpha2 = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return IpCountryCodeQuery.RequestInfo(
        countryCodeAlpha2 = _countryCodeAlpha2
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: IpCountryCodeQuery.RequestInfo,
    ) {
      writer.name("countryCodeAlpha2")
      // A null code is written as JSON null, so the countryCodeAlpha2 key is always present in the
      // output.
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.countryCodeAlpha2)
    }
  }
}
