/*
 * Writes the three required fields of FeedFollowInput, namely item type, item id and channel id,
 * into a GraphQL variable object. Reading is refused.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.FeedFollowInput

object FeedFollowInput_InputAdapter : Adapter<FeedFollowInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedFollowInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedFollowInput,
  ) {
    writer.name("itemType")
    // All three adapters are non-null, so each value must be set. itemType is written as its
    // rawValue through FeedItemType_ResponseAdapter, then itemID and channelID follow in order,
    // e.g. "itemID":"i","channelID":"c".
    FeedItemType_ResponseAdapter.toJson(writer, customScalarAdapters, value.itemType)
    writer.name("itemID")
    StringAdapter.toJson(writer, customScalarAdapters, value.itemID)
    writer.name("channelID")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelID)
  }
}
