package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchSuggestionsQuery

/**
 * id and text are required, while content and matchingCharacters may be absent or null.
 */
public object `SearchSuggestionsQuery_ResponseAdapter$Node` : Adapter<SearchSuggestionsQuery.Node> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "content",
    "matchingCharacters",
    "id",
    "text",
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchSuggestionsQuery.Node {
    var content: SearchSuggestionsQuery.Content? = null
    var matchingCharacters: SearchSuggestionsQuery.MatchingCharacters? = null
    var id: String? = null
    var text: String? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // Buffered is true because the Content adapter rewinds the reader to read its fragments.
        0 -> content =
            Adapters._nullable(Adapters._obj(`SearchSuggestionsQuery_ResponseAdapter$Content`,
            true)).fromJson(reader, customScalarAdapters)
        // MatchingCharacters never rewinds, so it needs no buffering.
        1 -> matchingCharacters =
            Adapters._nullable(Adapters._obj(`SearchSuggestionsQuery_ResponseAdapter$MatchingCharacters`,
            false)).fromJson(reader, customScalarAdapters)
        2 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        3 -> text = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing id or text throws a NullPointerException.
    return SearchSuggestionsQuery.Node(
      content = content,
      matchingCharacters = matchingCharacters,
      id = id!!,
      text = text!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchSuggestionsQuery.Node,
  ) {
    // All four names are always written, and null values are written out as null.
    writer.name("content")
    Adapters._nullable(Adapters._obj(`SearchSuggestionsQuery_ResponseAdapter$Content`,
        true)).toJson(writer, customScalarAdapters, value.content)

    writer.name("matchingCharacters")
    Adapters._nullable(Adapters._obj(`SearchSuggestionsQuery_ResponseAdapter$MatchingCharacters`,
        false)).toJson(writer, customScalarAdapters, value.matchingCharacters)

    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("text")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.text)
  }
}
