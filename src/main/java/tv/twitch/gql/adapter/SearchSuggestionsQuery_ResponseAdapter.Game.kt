package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchSuggestionsQuery
import tv.twitch.gql.fragment.`GameModelFragmentImpl_ResponseAdapter$GameModelFragment`

/**
 * Holds __typename plus the GameModelFragment fields read from the same JSON object.
 */
public object `SearchSuggestionsQuery_ResponseAdapter$Game` : Adapter<SearchSuggestionsQuery.Game> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "__typename",
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchSuggestionsQuery.Game {
    var __typename: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // The fragment adapter re-reads this object from its start. That only works because
    // OnSearchSuggestionCategory passes buffered set to true for game.
    reader.rewind()
    val gameModelFragment =
        `GameModelFragmentImpl_ResponseAdapter$GameModelFragment`.fromJson(reader, customScalarAdapters)

    // The fragment has already been parsed, so a missing __typename fails only here.
    return SearchSuggestionsQuery.Game(
      __typename = __typename!!,
      gameModelFragment = gameModelFragment
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchSuggestionsQuery.Game,
  ) {
    writer.name("__typename")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    // Fragment fields are written inline after __typename.
    `GameModelFragmentImpl_ResponseAdapter$GameModelFragment`.toJson(writer, customScalarAdapters,
        value.gameModelFragment)
  }
}
