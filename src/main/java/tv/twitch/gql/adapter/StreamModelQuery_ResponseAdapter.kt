/*
 * Converts the stream model query response between JSON and models, descending from Data into user
 * and from user into stream. Both nested objects are optional. Stream reads its __typename,
 * rewinds, and lets the fragment adapter parse the same JSON object, so one object yields two
 * values. Stream is declared above User, but User is its only caller here, and it reaches Stream
 * through a buffered wrapper that makes the rewind possible.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.StreamModelQuery
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment

object StreamModelQuery_ResponseAdapter {
  object Data : Adapter<StreamModelQuery.Data> {
    private val RESPONSE_NAMES = listOf<String>(
          "user",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelQuery.Data {
      var user: StreamModelQuery.User? = null

      
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
                    // If the response has no "user" key, the first selectName result is not 0, the
                    // loop ends at once, and Data(user = null) is returned. A JSON null gives the
                    // same result through nullable().
                    0 -> user = StreamModelQuery_ResponseAdapter.User.obj().nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
      }
      
  return StreamModelQuery.Data(
              user = user,
      )
    
  }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamModelQuery.Data,
    ) {
      
                writer.name("user")
                StreamModelQuery_ResponseAdapter.User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
        }
  }

  object Stream :
      Adapter<StreamModelQuery.Stream> {
    private val RESPONSE_NAMES = listOf<String>(
          "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelQuery.Stream {
      var __typename: String? = null

      
      while (true) {
        // Only __typename matches the listed names. The loop stops when selectName stops returning
        // 0, and the rest of the object is left for the fragment adapter after the rewind.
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
      

      // The !! makes __typename mandatory: an object without it throws here, after the fragment
      // has already been built.
      return StreamModelQuery.Stream(
            __typename = __typename!!,
            streamModelWithFreeformTagsFragment = streamModelWithFreeformTagsFragment,
      )
    
  }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamModelQuery.Stream,
    ) {
      
                writer.name("__typename")
                StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
              // The fragment's fields are appended to the object that already holds __typename,
              // not nested under a name of their own.
              StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
      
    }
  }

  object User :
      Adapter<StreamModelQuery.User> {
    private val RESPONSE_NAMES = listOf<String>(
          "stream",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelQuery.User {
      var stream: StreamModelQuery.Stream? = null

      
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
                    // The true passed to obj() makes the adapter buffer the stream object, which
                    // the rewind() call in Stream.fromJson depends on.
                    0 -> stream = 
                  StreamModelQuery_ResponseAdapter.Stream.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    else -> break
                }
      }
      
  return StreamModelQuery.User(
              stream = stream,
      )
    
  }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: StreamModelQuery.User,
    ) {
      
                writer.name("stream")
                
                  // The buffered, nullable wrapper is used again when writing, so a null stream
                  // becomes JSON null.
                  StreamModelQuery_ResponseAdapter.Stream.obj(true).nullable().toJson(writer, customScalarAdapters, value.stream)
        }
  }
}
