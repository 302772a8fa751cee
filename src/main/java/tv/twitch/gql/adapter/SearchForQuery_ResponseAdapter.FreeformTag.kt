package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchForQuery
import tv.twitch.gql.fragment.FreeformTagFragmentImpl_ResponseAdapter

internal object SearchForQuery_ResponseAdapter {
  /**
   * @type [SearchForQuery.FreeformTag]
   */
  object FreeformTag : Adapter<SearchForQuery.FreeformTag> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.FreeformTag {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // This rewinds to the start of this object so the fragment adapter reads its fields from the
      // same JSON. The reader must support rewind.
      reader.rewind()
      val freeformTagFragment =
          FreeformTagFragmentImpl_ResponseAdapter.FreeformTagFragment.fromJson(reader,
          customScalarAdapters)

      // __typename is required; if it is missing, the !! throws NullPointerException.
      return SearchForQuery.FreeformTag(
        __typename = __typename!!,
        freeformTagFragment = freeformTagFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.FreeformTag
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written first: the fragment's fields go flat into this same object, after
      // __typename.
      FreeformTagFragmentImpl_ResponseAdapter.FreeformTagFragment.toJson(writer,
          customScalarAdapters, value.freeformTagFragment)
    }
  }
}
