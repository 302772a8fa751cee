package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.StreamModelFromNameQuery
import tv.twitch.gql.fragment.StreamModelWithFreeformTagsFragmentImpl_ResponseAdapter.StreamModelWithFreeformTagsFragment

/**
 * One JSON object supplies both __typename and the fields of StreamModelWithFreeformTagsFragment.
 */
object StreamModelFromNameQuery_ResponseAdapter_Stream :
    Adapter<StreamModelFromNameQuery.Stream> {
  private val RESPONSE_NAMES = listOf<String>(
        "__typename",
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StreamModelFromNameQuery.Stream {
    var __typename: String? = null

    
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
                  0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                  else -> break
              }
    }
    
    // The fragment adapter reads the same object again from its start.
val streamModelWithFreeformTagsFragment = reader.run  {
      // This needs the buffered reader that the User adapter passes through obj(true). Without it,
      // the fragment could not reread the object.
      reader.rewind()
            StreamModelWithFreeformTagsFragment.fromJson(reader, customScalarAdapters)
    }
    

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
            // The fragment is called without obj(), so it adds no object wrapper. Its fields
            // follow __typename in the same object.
            StreamModelWithFreeformTagsFragment.toJson(writer, customScalarAdapters, value.streamModelWithFreeformTagsFragment)
    
  }
}
