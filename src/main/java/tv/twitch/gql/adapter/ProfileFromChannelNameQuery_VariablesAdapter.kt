/*
 * Serializes the channel-name profile query's variables, the channelName string and then the
 * includeActiveStream boolean. They are written as bare name/value pairs into a JSON object that
 * the caller opens and closes. Reading variables throws IllegalStateException, so the adapter only
 * writes.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ProfileFromChannelNameQuery

object ProfileFromChannelNameQuery_VariablesAdapter : Adapter<ProfileFromChannelNameQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileFromChannelNameQuery =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileFromChannelNameQuery) {
    writer.name("channelName")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelName)
    writer.name("includeActiveStream")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.includeActiveStream)
  }
}
