package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchForQuery
import tv.twitch.gql.fragment.GameModelFragmentImpl_ResponseAdapter

internal object SearchForQuery_ResponseAdapter {
  /**
   * @type [SearchForQuery.Item]
   */
  object Item : Adapter<SearchForQuery.Item> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.Item {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // __typename has been read. Rewinding lets GameModelFragment parse the whole object from its
      // start, including fields not read above.
      reader.rewind()
      val gameModelFragment =
          GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader,
          customScalarAdapters)

      // A missing __typename throws NullPointerException here.
      return SearchForQuery.Item(
        __typename = __typename!!,
        gameModelFragment = gameModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.Item
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written flat into the current object after __typename, with no
      // nesting key.
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters,
          value.gameModelFragment)
    }
  }
}
