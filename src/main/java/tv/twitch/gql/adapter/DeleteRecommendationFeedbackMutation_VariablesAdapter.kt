/*
 * Writes the delete-recommendation-feedback mutation's only variable, input, as a nested JSON
 * object built by DeleteRecommendationFeedbackInput_InputAdapter through obj(). It emits a
 * name/value pair into an object the caller has already opened, and fromJson throws because
 * variables are never decoded.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeleteRecommendationFeedbackMutation
import tv.twitch.gql.type.adapter.DeleteRecommendationFeedbackInput_InputAdapter

object DeleteRecommendationFeedbackMutation_VariablesAdapter : Adapter<DeleteRecommendationFeedbackMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteRecommendationFeedbackMutation {
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: DeleteRecommendationFeedbackMutation,
  ) {
    writer.name("input")
    DeleteRecommendationFeedbackInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
