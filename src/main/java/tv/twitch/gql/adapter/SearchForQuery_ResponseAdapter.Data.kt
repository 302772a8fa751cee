package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SearchForQuery

internal object SearchForQuery_ResponseAdapter {
  /**
   * @type [SearchForQuery.Data]
   */
  object Data : Adapter<SearchForQuery.Data> {
    /**
     * With a single name, selectName yields 0 for searchFor, and anything else ends the loop.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "searchFor"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.Data {
      var searchFor: SearchForQuery.SearchFor? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This field is nullable, so an absent or JSON-null searchFor gives Data with searchFor
          // = null rather than an exception.
          0 -> searchFor =
              SearchFor.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SearchForQuery.Data(
        searchFor = searchFor
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.Data
    ) {
      // The key is always written, even when the value is null.
      writer.name("searchFor")
      SearchFor.obj().nullable().toJson(writer, customScalarAdapters, value.searchFor)
    }
  }
}
