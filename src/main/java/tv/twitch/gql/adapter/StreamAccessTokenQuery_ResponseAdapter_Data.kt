package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamAccessTokenQuery

/**
 * Adapter for the top-level data of StreamAccessTokenQuery. It holds one nullable
 * streamPlaybackAccessToken field.
 */
object StreamAccessTokenQuery_ResponseAdapter_Data : Adapter<StreamAccessTokenQuery.Data> {
  private val RESPONSE_NAMES = listOf<String>(
        "streamPlaybackAccessToken",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamAccessTokenQuery.Data {
    var streamPlaybackAccessToken: StreamAccessTokenQuery.StreamPlaybackAccessToken? = null

    
    // selectName skips unlisted names, and any result other than 0 ends the loop. A field that
    // never appears stays null.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
                  // obj(true) buffers the nested object so its adapter can rewind and reread it
                  // for the fragment.
                  0 -> streamPlaybackAccessToken = StreamAccessTokenQuery_ResponseAdapter_StreamPlaybackAccessToken.obj(true).nullable().fromJson(reader, customScalarAdapters)
                  else -> break
              }
    }
    
return StreamAccessTokenQuery.Data(
            streamPlaybackAccessToken = streamPlaybackAccessToken,
    )
  
}

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: StreamAccessTokenQuery.Data,
  ) {
    
              writer.name("streamPlaybackAccessToken")
              StreamAccessTokenQuery_ResponseAdapter_StreamPlaybackAccessToken.obj(true).nullable().toJson(writer, customScalarAdapters, value.streamPlaybackAccessToken)
      }
}
