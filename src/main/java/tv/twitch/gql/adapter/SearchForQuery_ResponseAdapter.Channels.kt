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
   * @type [SearchForQuery.Channels]
   */
  object Channels : Adapter<SearchForQuery.Channels> {
    /**
     * The order matters: fromJson maps each index returned by selectName to the when branch with
     * the same number. Reordering this list means renumbering those branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        "cursor",
        "items",
        "pageInfo",
        "score"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SearchForQuery.Channels {
      var cursor: String? = null
      var items: List<SearchForQuery.Item2?>? = null
      var pageInfo: SearchForQuery.PageInfo2? = null
      var score: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> cursor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each element so the element adapter can rewind and read its object
          // again.
          1 -> items = Item2.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          2 -> pageInfo = PageInfo2.obj().fromJson(reader, customScalarAdapters)
          3 -> score = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // pageInfo and score are required. If either is missing, the !! throws NullPointerException
      // and no partial Channels is built.
      return SearchForQuery.Channels(
        cursor = cursor,
        items = items,
        pageInfo = pageInfo!!,
        score = score!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SearchForQuery.Channels
    ) {
      writer.name("cursor")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cursor)

      writer.name("items")
      Item2.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)

      writer.name("pageInfo")
      PageInfo2.obj().toJson(writer, customScalarAdapters, value.pageInfo)

      writer.name("score")
      IntAdapter.toJson(writer, customScalarAdapters, value.score)
    }
  }
}
