/*
 * Writes an AddAutohostChannelsInput as the name/value pairs of a GraphQL request object. The
 * caller must already have opened that object, because no braces are written here. The adapter
 * only writes, so fromJson throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import tv.twitch.gql.type.AddAutohostChannelsInput

object AddAutohostChannelsInput_InputAdapter : Adapter<AddAutohostChannelsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddAutohostChannelsInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddAutohostChannelsInput,
  ) {
    writer.name("channelIDs")
    // channelIDs goes out as a JSON array with each element written by StringAdapter, so an empty
    // list gives [].
    StringAdapter.list().toJson(writer, customScalarAdapters, value.channelIDs)
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
  }
}
