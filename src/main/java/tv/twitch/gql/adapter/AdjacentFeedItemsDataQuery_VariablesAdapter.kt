/*
 * Writes the clipSlug variable of AdjacentFeedItemsDataQuery as a string field of an object the
 * caller has already opened. fromJson throws, because the variables are never read back.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.AdjacentFeedItemsDataQuery

object AdjacentFeedItemsDataQuery_VariablesAdapter : Adapter<AdjacentFeedItemsDataQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AdjacentFeedItemsDataQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AdjacentFeedItemsDataQuery,
  ) {
    writer.name("clipSlug")
    // clipSlug goes through the non-null StringAdapter, so it is always written.
    StringAdapter.toJson(writer, customScalarAdapters, value.clipSlug)
  }
}
