/*
 * Writes the single channelID variable of CreatorPinnedChatMessageQuery as a JSON string; the
 * reverse direction always throws.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.CreatorPinnedChatMessageQuery

object CreatorPinnedChatMessageQuery_VariablesAdapter : Adapter<CreatorPinnedChatMessageQuery> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CreatorPinnedChatMessageQuery {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CreatorPinnedChatMessageQuery,
  ) {
    // Only the name/value pair is written, without braces, so the caller must already be inside
    // the variables object; channelID is written as a plain string through StringAdapter.
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
  }
}
