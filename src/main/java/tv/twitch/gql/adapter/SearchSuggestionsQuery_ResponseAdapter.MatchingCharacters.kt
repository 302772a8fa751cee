package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchSuggestionsQuery

/**
 * Both bounds are required. They are passed through as read, with no check that start is at most
 * end.
 */
public object `SearchSuggestionsQuery_ResponseAdapter$MatchingCharacters` : Adapter<SearchSuggestionsQuery.MatchingCharacters> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "start",
    "end",
  )

  public override
      fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchSuggestionsQuery.MatchingCharacters {
    var start: Int? = null
    var end: Int? = null

    // Keys are matched by name, so their order in the JSON does not matter.
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> start = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
        1 -> end = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing start or end throws a NullPointerException.
    return SearchSuggestionsQuery.MatchingCharacters(
      start = start!!,
      end = end!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchSuggestionsQuery.MatchingCharacters,
  ) {
    writer.name("start")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.start)

    writer.name("end")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.end)
  }
}
