/*
 * Converts FeedAdType to and from its JSON string: fromJson maps the string through safeValueOf,
 * and toJson writes the value's rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.FeedAdType

object FeedAdType_ResponseAdapter : Adapter<FeedAdType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeedAdType {
    // The !! makes a JSON null fail here with a NullPointerException before it reaches
    // safeValueOf.
    val rawValue = reader.nextString()!!
    return FeedAdType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: FeedAdType,
  ) {
    writer.value(value.rawValue)
  }
}
