/*
 * Reads and writes the response of VodAccessTokenQuery. Data holds an optional
 * videoPlaybackAccessToken, which VideoPlaybackAccessToken fills from two required strings,
 * signature and value. Data passes the token object to the nested adapter, and toJson writes the
 * same keys back in the same order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.VodAccessTokenQuery

object VodAccessTokenQuery_ResponseAdapter {
  object Data : Adapter<VodAccessTokenQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("videoPlaybackAccessToken")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VodAccessTokenQuery.Data {
      var _videoPlaybackAccessToken: VodAccessTokenQuery.VideoPlaybackAccessToken? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing key both leave the token null, and Data is still built.
          0 -> _videoPlaybackAccessToken = VideoPlaybackAccessToken.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return VodAccessTokenQuery.Data(
        videoPlaybackAccessToken = _videoPlaybackAccessToken
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VodAccessTokenQuery.Data) {
      writer.name("videoPlaybackAccessToken")
      VideoPlaybackAccessToken.obj().nullable().toJson(writer, customScalarAdapters, value.videoPlaybackAccessToken)
    }
  }

  object VideoPlaybackAccessToken : Adapter<VodAccessTokenQuery.VideoPlaybackAccessToken> {
    private val RESPONSE_NAMES: List<String> = listOf("signature", "value")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VodAccessTokenQuery.VideoPlaybackAccessToken {
      var _signature: String? = null
      var _value: String? = null

      // The two keys may arrive in either order. For {"value": "v", "signature": "s"}, selectName
      // yields 1 and then 0, and both locals are set before the loop ends.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _signature = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _value = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both strings are required. If either key never appeared, its local stays null and !!
      // throws a NullPointerException instead of building a partial token.
      return VodAccessTokenQuery.VideoPlaybackAccessToken(
        signature = _signature!!,
        value = _value!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: VodAccessTokenQuery.VideoPlaybackAccessToken) {
      writer.name("signature")
      StringAdapter.toJson(writer, customScalarAdapters, value.signature)
      writer.name("value")
      StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
  }
}
