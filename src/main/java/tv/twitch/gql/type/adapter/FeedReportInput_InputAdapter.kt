/*
 * Writes a FeedReportInput as GraphQL input-object fields and rejects any attempt to read one
 * back, because input types only travel from client to server. toJson emits the itemType, itemID
 * and channelID pairs in that order without opening or closing braces, so the caller must already
 * be inside a JSON object.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import tv.twitch.gql.type.FeedReportInput

object FeedReportInput_InputAdapter : Adapter<FeedReportInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedReportInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedReportInput,
  ) {
    writer.name("itemType")
    // Each key is written even when its value is null, so a missing value reaches the server as an
    // explicit JSON null rather than as an absent field.
    FeedItemType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.itemType)
    writer.name("itemID")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.itemID)
    writer.name("channelID")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.channelID)
  }
}
