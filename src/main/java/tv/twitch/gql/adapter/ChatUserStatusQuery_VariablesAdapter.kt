/*
 * Writes the three ChatUserStatusQuery variables as JSON name/value pairs in a fixed order and
 * rejects any attempt to parse them.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChatUserStatusQuery

object ChatUserStatusQuery_VariablesAdapter : Adapter<ChatUserStatusQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChatUserStatusQuery {
    // Variables are only serialized for a request, so reading them is treated as misuse.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChatUserStatusQuery,
  ) {
    // All three are plain non-Optional strings, so each key is written on every call. channelID
    // and channelIDString are separate variables and are written independently.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
    writer.name("userID")
    StringAdapter.toJson(writer, customScalarAdapters, value.userID)
    writer.name("channelIDString")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelIDString)
  }
}
