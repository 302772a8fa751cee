package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchSuggestionsQuery

/**
 * Top-level result. An absent or JSON-null searchSuggestions is kept as null and raises no error.
 */
public object `SearchSuggestionsQuery_ResponseAdapter$Data` : Adapter<SearchSuggestionsQuery.Data> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "searchSuggestions",
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchSuggestionsQuery.Data {
    var searchSuggestions: SearchSuggestionsQuery.SearchSuggestions? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> searchSuggestions = Adapters._nullable(Adapters._obj(`SearchSuggestionsQuery_ResponseAdapter$SearchSuggestions`,
            false)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return SearchSuggestionsQuery.Data(
      searchSuggestions = searchSuggestions
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchSuggestionsQuery.Data,
  ) {
    // The name is always written, so a null value is written out as null rather than left out.
    writer.name("searchSuggestions")
    Adapters._nullable(Adapters._obj(`SearchSuggestionsQuery_ResponseAdapter$SearchSuggestions`,
        false)).toJson(writer, customScalarAdapters, value.searchSuggestions)
  }
}
