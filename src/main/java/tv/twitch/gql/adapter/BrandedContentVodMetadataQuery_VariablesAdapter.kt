/*
 * Writes the one variable of BrandedContentVodMetadataQuery, the required string vodId, into the
 * outgoing JSON. The adapter only writes and never reads.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.BrandedContentVodMetadataQuery

object BrandedContentVodMetadataQuery_VariablesAdapter : Adapter<BrandedContentVodMetadataQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BrandedContentVodMetadataQuery {
    // Variables are never parsed back from JSON, so this method throws IllegalStateException on
    // every call.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BrandedContentVodMetadataQuery,
  ) {
    writer.name("vodId")
    StringAdapter.toJson(writer, customScalarAdapters, value.vodId)
  }
}
