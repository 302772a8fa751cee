/*
 * Writes the one required id variable of ChannelMultiViewMetadataQuery; decoding is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChannelMultiViewMetadataQuery

object ChannelMultiViewMetadataQuery_VariablesAdapter : Adapter<ChannelMultiViewMetadataQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMultiViewMetadataQuery {
    // Variables are only ever sent, so the read direction throws an IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChannelMultiViewMetadataQuery,
  ) {
    // Always written, as a bare name/value pair inside the caller's open object.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
