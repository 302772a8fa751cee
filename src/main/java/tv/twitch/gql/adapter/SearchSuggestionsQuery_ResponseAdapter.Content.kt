package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.BooleanExpressions
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchSuggestionsQuery

/**
 * Reads one suggestion's content object and fills at most one of the inline fragments, chosen by
 * its __typename.
 */
public object `SearchSuggestionsQuery_ResponseAdapter$Content` : Adapter<SearchSuggestionsQuery.Content> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchSuggestionsQuery.Content {
    var __typename: String? = null

    // The loop ends at the first result that is not an index into RESPONSE_NAMES.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // __typename decides which fragments apply, so a missing one is fatal rather than defaulted.
    if (__typename == null) {
      throw IllegalStateException("__typename was not found")
    }

    var onSearchSuggestionChannel: SearchSuggestionsQuery.OnSearchSuggestionChannel? = null
    // Each fragment is tested separately. A __typename that matches neither leaves both fragments
    // null without raising an error.
    if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("SearchSuggestionChannel"),
        customScalarAdapters.adapterContext.variables(), __typename,
        customScalarAdapters.adapterContext, null)) {
      // The fragment adapter must read from the start of this object. That needs a buffered
      // reader, which is why Node wraps this adapter with buffered set to true.
      reader.rewind()
      onSearchSuggestionChannel =
          `SearchSuggestionsQuery_ResponseAdapter$OnSearchSuggestionChannel`.fromJson(reader,
          customScalarAdapters)
    }

    var onSearchSuggestionCategory: SearchSuggestionsQuery.OnSearchSuggestionCategory? = null
    if (BooleanExpressions.evaluate(BooleanExpressions.possibleTypes("SearchSuggestionCategory"),
        customScalarAdapters.adapterContext.variables(), __typename,
        customScalarAdapters.adapterContext, null)) {
      reader.rewind()
      onSearchSuggestionCategory =
          `SearchSuggestionsQuery_ResponseAdapter$OnSearchSuggestionCategory`.fromJson(reader,
          customScalarAdapters)
    }

    return SearchSuggestionsQuery.Content(
      __typename = __typename,
      onSearchSuggestionChannel = onSearchSuggestionChannel,
      onSearchSuggestionCategory = onSearchSuggestionCategory
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchSuggestionsQuery.Content,
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Fragment fields go into the same object after __typename, with no extra name, and only when
    // the fragment is present.
    if (value.onSearchSuggestionChannel != null) {
      `SearchSuggestionsQuery_ResponseAdapter$OnSearchSuggestionChannel`.toJson(writer,
          customScalarAdapters, value.onSearchSuggestionChannel)
    }
    if (value.onSearchSuggestionCategory != null) {
      `SearchSuggestionsQuery_ResponseAdapter$OnSearchSuggestionCategory`.toJson(writer,
          customScalarAdapters, value.onSearchSuggestionCategory)
    }
  }
}
