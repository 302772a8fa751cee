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
   * @type [SearchForQuery.ChannelsWithTag]
   */
  object ChannelsWithTag : Adapter<SearchForQuery.ChannelsWithTag> {
    /**
     * Each index here matches a when branch in fromJson. Adding or reordering a name means
     * renumbering the branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "cursor",
        "items",
        "pageInfo",
        "score"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.ChannelsWithTag {
      var cursor: String? = null
      var items: List<SearchForQuery.Item3?>? = null
      var pageInfo: SearchForQuery.PageInfo3? = null
      var score: Int? = null
      // Any selectName result outside 0..3 ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // The buffered flag (true) lets each element be reread after a rewind. A null list stays
          // null and is written back as JSON null.
          1 -> items = Item3.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          2 -> pageInfo = PageInfo3.obj().fromJson(reader, customScalarAdapters)
          3 -> score = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response missing pageInfo or score fails here with NullPointerException. cursor and
      // items may stay null.
      return SearchForQuery.ChannelsWithTag(
        cursor = cursor,
        items = items,
        pageInfo = pageInfo!!,
        score = score!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.ChannelsWithTag
    ) {
      writer.name("cursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cursor)

      writer.name("items")
      Item3.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)

      writer.name("pageInfo")
      PageInfo3.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("score")
      IntAdapter.toJson(writer, customScalarAdapters, value.score)
    }
  }
}
