package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchForQuery
import tv.twitch.gql.fragment.VodModelFragmentImpl_ResponseAdapter

internal object SearchForQuery_ResponseAdapter {
  /**
   * @type [SearchForQuery.Item1]
   */
  object Item1 : Adapter<SearchForQuery.Item1> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.Item1 {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // __typename is already consumed. Rewinding lets VodModelFragment parse the whole object
      // from its start, including fields not read above.
      reader.rewind()
      val vodModelFragment =
          VodModelFragmentImpl_ResponseAdapter.VodModelFragment.fromJson(reader,
          customScalarAdapters)

      // A missing __typename throws NullPointerException here.
      return SearchForQuery.Item1(
        __typename = __typename!!,
        vodModelFragment = vodModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.Item1
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written flat into the current object after __typename, with no
      // nesting key.
      VodModelFragmentImpl_ResponseAdapter.VodModelFragment.toJson(writer, customScalarAdapters,
          value.vodModelFragment)
    }
  }
}
