/*
 * Reads and writes the DsaWebViewURLQuery response, whose data holds one required string,
 * dsaWebviewURL. fromJson scans the object's names until none it wants remain, and toJson writes
 * the field back under the same key.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.DsaWebViewURLQuery

object DsaWebViewURLQuery_ResponseAdapter {
  object Data : Adapter<DsaWebViewURLQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("dsaWebviewURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DsaWebViewURLQuery.Data {
      var _dsaWebviewURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _dsaWebviewURL = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The field is required: a response without dsaWebviewURL leaves the local null, and the !!
      // throws NullPointerException.
      return DsaWebViewURLQuery.Data(
        dsaWebviewURL = _dsaWebviewURL!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DsaWebViewURLQuery.Data,
    ) {
      writer.name("dsaWebviewURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.dsaWebviewURL)
    }
  }
}
