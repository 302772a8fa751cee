package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SearchForQuery

internal object SearchForQuery_ResponseAdapter {
  /**
   * @type [SearchForQuery.Games]
   */
  object Games : Adapter<SearchForQuery.Games> {
    /**
     * Positions must match the when branches in fromJson: 0 cursor, 1 items, 2 pageInfo, 3 score.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "cursor",
        "items",
        "pageInfo",
        "score"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.Games {
      var cursor: String? = null
      var items: List<SearchForQuery.Item?>? = null
      var pageInfo: SearchForQuery.PageInfo? = null
      var score: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // Item's adapter rewinds to read its fragment, so each element must be buffered, which
          // obj(true) does.
          1 -> items = Item.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          2 -> pageInfo = PageInfo.obj().fromJson(reader, customScalarAdapters)
          3 -> score = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // pageInfo and score have no fallback. If either is missing from the response, the !! throws
      // NullPointerException.
      return SearchForQuery.Games(
        cursor = cursor,
        items = items,
        pageInfo = pageInfo!!,
        score = score!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.Games
    ) {
      writer.name("cursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cursor)

      writer.name("items")
      Item.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)

      writer.name("pageInfo")
      PageInfo.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("score")
      IntAdapter.toJson(writer, customScalarAdapters, value.score)
    }
  }
}
