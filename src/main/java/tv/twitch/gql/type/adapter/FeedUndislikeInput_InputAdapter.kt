/*
 * Writes the two required fields of a FeedUndislikeInput, itemType then itemID, into an already
 * opened JSON object; reading one back always throws IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.FeedUndislikeInput

object FeedUndislikeInput_InputAdapter : Adapter<FeedUndislikeInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedUndislikeInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedUndislikeInput,
  ) {
    writer.name("itemType")
    // The plain, non-nullable adapters mean both values are expected to be non-null, and there is
    // no null branch here.
    FeedItemType_ResponseAdapter.toJson(writer, customScalarAdapters, value.itemType)
    writer.name("itemID")
    StringAdapter.toJson(writer, customScalarAdapters, value.itemID)
  }
}
