/*
 * Writes a FeedUnpauseInput's itemType and itemID into an open JSON object in that order; reading
 * one back always throws IllegalStateException.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import tv.twitch.gql.type.FeedUnpauseInput

object FeedUnpauseInput_InputAdapter : Adapter<FeedUnpauseInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedUnpauseInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedUnpauseInput,
  ) {
    writer.name("itemType")
    // Both fields are nullable yet always written, so a null item type or ID becomes "itemType":
    // null or "itemID": null rather than being left out.
    FeedItemType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.itemType)
    writer.name("itemID")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.itemID)
  }
}
