/*
 * Maps the RecommendationFeedbackCategory enum to and from its JSON string: fromJson hands the
 * read string to safeValueOf, and toJson writes the value's rawValue.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.RecommendationFeedbackCategory

object RecommendationFeedbackCategory_ResponseAdapter : Adapter<RecommendationFeedbackCategory> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RecommendationFeedbackCategory {
    // nextString() is nullable; the !! makes a JSON null fail with NullPointerException before
    // safeValueOf is reached.
    val rawValue = reader.nextString()!!
    return RecommendationFeedbackCategory.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: RecommendationFeedbackCategory,
  ) {
    // Emits a bare string value with no key, so the caller must already have written the field
    // name.
    writer.value(value.rawValue)
  }
}
