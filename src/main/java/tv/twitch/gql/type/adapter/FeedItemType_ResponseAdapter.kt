/*
 * Maps FeedItemType to and from its JSON string. Besides parsing responses, the input adapters in
 * this package call it to write itemType fields, either directly or wrapped in nullable().
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.FeedItemType

object FeedItemType_ResponseAdapter : Adapter<FeedItemType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedItemType {
    // The !! throws NullPointerException if nextString returns null.
    val rawValue = reader.nextString()!!
    return FeedItemType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedItemType,
  ) {
    // rawValue is what every itemType field in those input adapters ends up as.
    writer.value(value.rawValue)
  }
}
