/*
 * Writes the query's single variable: the key "contentType", followed by the enum value written by
 * the content type enum adapter, with no nullable() wrapper. Reading is not supported.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.AvailableReactionsByContentTypeQuery
import tv.twitch.gql.type.adapter.ReactionsContentType_ResponseAdapter

object AvailableReactionsByContentTypeQuery_VariablesAdapter : Adapter<AvailableReactionsByContentTypeQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AvailableReactionsByContentTypeQuery {
    // Every call throws IllegalStateException, whatever the reader holds.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AvailableReactionsByContentTypeQuery,
  ) {
    writer.name("contentType")
    ReactionsContentType_ResponseAdapter.toJson(writer, customScalarAdapters, value.contentType)
  }
}
