package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.StreamModelQuery
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment

/**
 * __typename and the StreamModelWithFreeformTagsFragment fields are both read from this one JSON
 * object.
 */
object StreamModelQuery_ResponseAdapter_Stream :
    Adapter<StreamModelQuery.Stream> {
  private val RESPONSE_NAMES = listOf<String>(
        "__typename",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelQuery.Stream {
    var __typename: String? = null

    
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
              }
    }
    
    // The fragment adapter reads the same object again from its start.
val streamModelWithFreeformTagsFragment = reader.run  {
      // This relies on the User adapter reading this object through obj(true). Only a buffered
      // reader can rewind.
      reader.rewind()
            StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)
    }
    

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
            // The fragment is called without obj(), so no object wrapper is added here. Its fields
            // go after __typename.
            StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    
  }
}
