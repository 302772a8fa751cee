/*
 * Writes the ChannelSkinsQuery variables into a JSON request object as one channelLogin string
 * field. Reading the variables back from JSON is rejected with an IllegalStateException.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChannelSkinsQuery

object ChannelSkinsQuery_VariablesAdapter : Adapter<ChannelSkinsQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelSkinsQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChannelSkinsQuery,
  ) {
    writer.name("channelLogin")
    // channelLogin is written unconditionally with the non-null StringAdapter, so there is no
    // Optional check to skip it.
    StringAdapter.toJson(writer, customScalarAdapters, value.channelLogin)
  }
}
