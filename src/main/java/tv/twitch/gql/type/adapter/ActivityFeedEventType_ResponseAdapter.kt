/*
 * Converts ActivityFeedEventType to and from JSON: fromJson reads the string and resolves it
 * through safeValueOf, while toJson writes rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.ActivityFeedEventType

object ActivityFeedEventType_ResponseAdapter : Adapter<ActivityFeedEventType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedEventType {
    // The !! throws if the reader yields null.
    val rawValue = reader.nextString()!!
    return ActivityFeedEventType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ActivityFeedEventType,
  ) {
    writer.value(value.rawValue)
  }
}
