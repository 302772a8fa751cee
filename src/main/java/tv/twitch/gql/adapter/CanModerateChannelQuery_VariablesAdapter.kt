/*
 * Writes the variables of CanModerateChannelQuery, whose only variable, channelId, is optional.
 * fromJson always throws IllegalStateException since variables are only written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.CanModerateChannelQuery

object CanModerateChannelQuery_VariablesAdapter : Adapter<CanModerateChannelQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CanModerateChannelQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CanModerateChannelQuery,
  ) {
    // Optional.Absent leaves channelId out of the request entirely, which differs from sending it
    // as null.
    if (value.channelId is Optional.Present) {
      writer.name("channelId")
      // present() unwraps Optional.Present, so Optional.Present(null) is written as an explicit
      // JSON null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.channelId)
    }
  }
}
