/*
 * Writes the profile query's two variables, channelId and then includeActiveStream, as name/value
 * pairs into an object the caller has opened. Both use non-null adapters, so each must hold a
 * value. fromJson throws IllegalStateException, so variables can be written but not read.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ProfileFromChannelIdQuery

object ProfileFromChannelIdQuery_VariablesAdapter : Adapter<ProfileFromChannelIdQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFromChannelIdQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileFromChannelIdQuery) {
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
    writer.name("includeActiveStream")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeActiveStream)
  }
}
