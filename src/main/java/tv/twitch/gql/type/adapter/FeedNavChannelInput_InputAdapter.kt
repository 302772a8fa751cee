/*
 * Serializes FeedNavChannelInput into three required fields: item type, item id and channel id.
 * Parsing throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.FeedNavChannelInput

object FeedNavChannelInput_InputAdapter : Adapter<FeedNavChannelInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedNavChannelInput {
    // This is an input-only type, so the throw flags its adapter being used on a response.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedNavChannelInput,
  ) {
    writer.name("itemType")
    // The shared non-null enum adapter writes itemType as its rawValue, then the two ids follow as
    // strings, e.g. "itemID":"i","channelID":"c". No braces are written here.
    FeedItemType_ResponseAdapter.toJson(writer, customScalarAdapters, value.itemType)
    writer.name("itemID")
    StringAdapter.toJson(writer, customScalarAdapters, value.itemID)
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
  }
}
