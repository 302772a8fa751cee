/*
 * Serializes a FeedNotInterestedInput into the fields of a JSON object the caller has already
 * opened, for a GraphQL request; it can only write, never read. The two required fields are always
 * written first, then the optional IDs only when they are set.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.present
import tv.twitch.gql.type.FeedNotInterestedInput

object FeedNotInterestedInput_InputAdapter : Adapter<FeedNotInterestedInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedNotInterestedInput {
    // Input values are only ever sent, so any attempt to read one from a response ends in an
    // IllegalStateException.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: FeedNotInterestedInput,
  ) {
    writer.name("itemType")
    FeedItemType_ResponseAdapter.toJson(writer, customScalarAdapters, value.itemType)

    writer.name("itemID")
    StringAdapter.toJson(writer, customScalarAdapters, value.itemID)

    // An Optional.Absent channelID leaves the key out entirely, while Optional.Present(null)
    // writes channelID: null; categoryID below follows the same rule.
    if (value.channelID is Optional.Present) {
      writer.name("channelID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.channelID)
    }

    if (value.categoryID is Optional.Present) {
      writer.name("categoryID")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.categoryID)
    }
  }
}
