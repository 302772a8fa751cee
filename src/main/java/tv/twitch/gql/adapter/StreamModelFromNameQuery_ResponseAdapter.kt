/*
 * Converts the stream-model-from-name query response between JSON and models along the path from
 * Data to user to stream. User and Stream are optional objects. Stream keeps its __typename and
 * also carries a fragment model parsed from the very same JSON object after a rewind. Stream is
 * declared before User but sits inside it: User.fromJson calls Stream through a buffered, nullable
 * wrapper, and Data.fromJson calls User through a plain, nullable one.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamModelFromNameQuery
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment

object StreamModelFromNameQuery_ResponseAdapter {
  object Data : Adapter<StreamModelFromNameQuery.Data> {
    private val RESPONSE_NAMES = listOf<String>(
          "user",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelFromNameQuery.Data {
      var user: StreamModelFromNameQuery.User? = null

      
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
                    // Example: for {"user": {"stream": null}}, this gives index 0 for "user".
                    // User.fromJson then gives index 0 for "stream", nullable() returns null, and
                    // the result is Data(User(null)). A JSON null for "user" gives Data(null).
                    0 -> user = StreamModelFromNameQuery_ResponseAdapter.User.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
      }
      
  return StreamModelFromNameQuery.Data(
              user = user,
      )
    
  }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamModelFromNameQuery.Data,
    ) {
      
                writer.name("user")
                StreamModelFromNameQuery_ResponseAdapter.User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
        }
  }

  object Stream :
      Adapter<StreamModelFromNameQuery.Stream> {
    private val RESPONSE_NAMES = listOf<String>(
          "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelFromNameQuery.Stream {
      var __typename: String? = null

      
      while (true) {
        // The loop keeps only __typename. Once selectName reports no further match, the loop ends,
        // and the fields meant for the fragment are picked up after rewinding.
        when (reader.selectName(RESPONSE_NAMES)) {
                    0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                    else -> break
                }
      }
      
      // The fragment adapter reads the same object again from its start.
  val streamModelWithFreeformTagsFragment = reader.run  {
        reader.rewind()
              StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)
      }
      

      // A missing __typename leaves the variable null, so the !! throws here even though the
      // fragment was parsed without error.
      return StreamModelFromNameQuery.Stream(
            __typename = __typename!!,
            streamModelWithFreeformTagsFragment = streamModelWithFreeformTagsFragment,
      )
    
  }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamModelFromNameQuery.Stream,
    ) {
      
                writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              // Fragment fields are written into the same object right after __typename, without a
              // nested object. This gives the flat shape that fromJson reads back.
              StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
      
    }
  }

  object User :
      Adapter<StreamModelFromNameQuery.User> {
    private val RESPONSE_NAMES = listOf<String>(
          "stream",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelFromNameQuery.User {
      var stream: StreamModelFromNameQuery.Stream? = null

      
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
                    // obj(true) buffers the stream object in memory, and Stream.fromJson relies on
                    // that buffering when it calls rewind().
                    0 -> stream = 
                  StreamModelFromNameQuery_ResponseAdapter.Stream.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
      }
      
  return StreamModelFromNameQuery.User(
              stream = stream,
      )
    
  }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamModelFromNameQuery.User,
    ) {
      
                writer.name("stream")
                
                  // Writing uses the same buffered, nullable wrapper, so a null stream is written
                  // as JSON null and any other stream as one object filled by Stream.toJson.
                  StreamModelFromNameQuery_ResponseAdapter.Stream.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
        }
  }
}
