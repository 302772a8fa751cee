/*
 * Writes ChannelMetadataQuery's one optional variable, userId, into request JSON; decoding
 * variables is refused.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.ChannelMetadataQuery

object ChannelMetadataQuery_VariablesAdapter : Adapter<ChannelMetadataQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelMetadataQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChannelMetadataQuery,
  ) {
    // An Absent userId leaves the key out. Present(null) still writes the key with an explicit
    // JSON null, because present() unwraps the Optional and the wrapped adapter accepts null.
    if (value.userId is Optional.Present) {
      writer.name("userId")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.userId)
    }
  }
}
