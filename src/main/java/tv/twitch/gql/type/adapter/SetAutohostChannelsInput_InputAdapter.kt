/*
 * Serializes SetAutohostChannelsInput for sending: channelIDs as a JSON array of strings, followed
 * by userID, with fromJson throwing because the type is never parsed from a response.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import tv.twitch.gql.type.SetAutohostChannelsInput

object SetAutohostChannelsInput_InputAdapter : Adapter<SetAutohostChannelsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SetAutohostChannelsInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SetAutohostChannelsInput) {
    writer.name("channelIDs")
    // list() wraps StringAdapter so that each element is written in turn inside one array, and an
    // empty list produces [].
    StringAdapter.list().toJson(writer, customScalarAdapters, value.channelIDs)
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
