package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.SearchSuggestionsQuery

/**
 * Wraps one suggestion node.
 */
public object `SearchSuggestionsQuery_ResponseAdapter$Edge` : Adapter<SearchSuggestionsQuery.Edge> {
  private val RESPONSE_NAMES: List<String> = listOf(
    "node",
  )

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SearchSuggestionsQuery.Edge {
    var node: SearchSuggestionsQuery.Node? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // node has no _nullable wrapper, so it is read as an object.
        0 -> node = Adapters._obj(`SearchSuggestionsQuery_ResponseAdapter$Node`, false).fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing node key fails here with a NullPointerException.
    return SearchSuggestionsQuery.Edge(
      node = node!!
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SearchSuggestionsQuery.Edge,
  ) {
    writer.name("node")
    Adapters._obj(`SearchSuggestionsQuery_ResponseAdapter$Node`, false).toJson(writer,
        customScalarAdapters, value.node)
  }
}
