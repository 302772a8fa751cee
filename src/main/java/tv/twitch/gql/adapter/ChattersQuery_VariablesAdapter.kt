/*
 * Writes ChattersQuery's single variable, channelName, as one JSON name/value pair; reading
 * variables back is rejected.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.ChattersQuery

object ChattersQuery_VariablesAdapter : Adapter<ChattersQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChattersQuery {
    // Variables are only written when a request is built and are never parsed.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChattersQuery,
  ) {
    // channelName is not Optional, so its key is written on every call.
    writer.name("channelName")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelName)
  }
}
