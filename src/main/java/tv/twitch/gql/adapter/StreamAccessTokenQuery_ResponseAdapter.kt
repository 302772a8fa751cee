/*
 * Converts the stream playback access token query response between JSON and models. Data reads one
 * optional streamPlaybackAccessToken object. StreamPlaybackAccessToken reads its __typename, then
 * rewinds and hands the same object to the fragment adapter, so one JSON object fills both the
 * typename and the fragment model. Writing mirrors this: the typename and the fragment's fields go
 * into a single JSON object rather than a nested one.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamAccessTokenQuery
import tv.twitch.gql.fragment.PlaybackAccessTokenFragmentImpl_ResponseAdapter.PlaybackAccessTokenFragment

object StreamAccessTokenQuery_ResponseAdapter {
  object Data : Adapter<StreamAccessTokenQuery.Data> {
    private val RESPONSE_NAMES = listOf<String>(
          "streamPlaybackAccessToken",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamAccessTokenQuery.Data {
      var streamPlaybackAccessToken: StreamAccessTokenQuery.StreamPlaybackAccessToken? = null

      
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the whole object before StreamPlaybackAccessToken.fromJson
                    // runs, and the rewind inside that method depends on this buffering.
                    0 -> streamPlaybackAccessToken = StreamAccessTokenQuery_ResponseAdapter.StreamPlaybackAccessToken.obj(true).nullable().fromJson(reader, customScalarAdapters)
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
                // The same buffered, nullable wrapping is used for writing, so a null token is
                // written as JSON null.
                StreamAccessTokenQuery_ResponseAdapter.StreamPlaybackAccessToken.obj(true).nullable().toJson(writer, customScalarAdapters, value.streamPlaybackAccessToken)
        }
  }

  object StreamPlaybackAccessToken :
      Adapter<StreamAccessTokenQuery.StreamPlaybackAccessToken> {
    private val RESPONSE_NAMES = listOf<String>(
          "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamAccessTokenQuery.StreamPlaybackAccessToken {
      var __typename: String? = null

      
      while (true) {
        // Only __typename is picked out in this loop. The fields meant for the fragment are read
        // after the rewind below.
        when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
      }
      
      // The fragment adapter reads the same object again from its start.
  val playbackAccessTokenFragment = reader.run  {
        reader.rewind()
              PlaybackAccessTokenFragment.fromJson(reader, customScalarAdapters)
      }
      

      // __typename is required: if the object lacks it, the !! throws, even though the fragment
      // has already been read.
      return StreamAccessTokenQuery.StreamPlaybackAccessToken(
            __typename = __typename!!,
            playbackAccessTokenFragment = playbackAccessTokenFragment,
      )
    
  }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamAccessTokenQuery.StreamPlaybackAccessToken,
    ) {
      
                writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              // The fragment adapter writes its fields straight into the open object after
              // __typename, with no wrapping of its own, which matches how fromJson reads both
              // from one object.
              PlaybackAccessTokenFragment.toJson(writer, customScalarAdapters, value.playbackAccessTokenFragment)
      
    }
  }
}
