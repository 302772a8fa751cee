/*
 * Serializes DeleteRecommendationFeedbackInput into two required string fields of a GraphQL
 * variable object. Reading is unsupported and throws.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.DeleteRecommendationFeedbackInput

object DeleteRecommendationFeedbackInput_InputAdapter : Adapter<DeleteRecommendationFeedbackInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteRecommendationFeedbackInput {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteRecommendationFeedbackInput,
  ) {
    // Both values go through the non-null StringAdapter, so neither may be null. Keys follow a
    // fixed order, feedbackID first and then sourceItemPage, inside an object the caller has
    // opened.
    writer.name("feedbackID")
    StringAdapter.toJson(writer, customScalarAdapters, value.feedbackID)
    writer.name("sourceItemPage")
    StringAdapter.toJson(writer, customScalarAdapters, value.sourceItemPage)
  }
}
