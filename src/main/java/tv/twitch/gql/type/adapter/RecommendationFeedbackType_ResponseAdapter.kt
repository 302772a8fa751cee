/*
 * Moves RecommendationFeedbackType between a JSON string and the Kotlin type, parsing through
 * safeValueOf and writing rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RecommendationFeedbackType

object RecommendationFeedbackType_ResponseAdapter : Adapter<RecommendationFeedbackType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendationFeedbackType {
    // A null token fails here with NullPointerException from the !!, so safeValueOf is only given
    // a non-null string.
    val rawValue = reader.nextString()!!
    return RecommendationFeedbackType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RecommendationFeedbackType,
  ) {
    // Writes only the value; the surrounding field name is the caller's job.
    writer.value(value.rawValue)
  }
}
