package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchSuggestionsQuery

/**
 * Read after Content rewinds to the start of the same object. id and boxArtURL are required here,
 * and game may be null.
 */
public object `SearchSuggestionsQuery_ResponseAdapter$OnSearchSuggestionCategory` : Adapter<SearchSuggestionsQuery.OnSearchSuggestionCategory> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "boxArtURL",
    "game",
  )

  public override
      fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchSuggestionsQuery.OnSearchSuggestionCategory {
    var id: String? = null
    var boxArtURL: String? = null
    var game: SearchSuggestionsQuery.Game? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> boxArtURL = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        // Buffered is true because the Game adapter rewinds to read GameModelFragment.
        2 -> game =
            Adapters._nullable(Adapters._obj(`SearchSuggestionsQuery_ResponseAdapter$Game`,
            true)).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing id or boxArtURL throws a NullPointerException. A missing game stays null.
    return SearchSuggestionsQuery.OnSearchSuggestionCategory(
      id = id!!,
      boxArtURL = boxArtURL!!,
      game = game
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchSuggestionsQuery.OnSearchSuggestionCategory,
  ) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("boxArtURL")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.boxArtURL)

    // game is always written by name, as null when absent.
    writer.name("game")
    Adapters._nullable(Adapters._obj(`SearchSuggestionsQuery_ResponseAdapter$Game`,
        true)).toJson(writer, customScalarAdapters, value.game)
  }
}
