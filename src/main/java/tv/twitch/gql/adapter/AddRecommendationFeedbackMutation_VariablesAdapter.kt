/*
 * Writes the variables of AddRecommendationFeedbackMutation, which are one input object serialized
 * under the input key by AddRecommendationFeedbackInput_InputAdapter. Parsing these variables is
 * refused, and fromJson throws IllegalStateException on every call.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AddRecommendationFeedbackMutation
import tv.twitch.gql.type.adapter.AddRecommendationFeedbackInput_InputAdapter

object AddRecommendationFeedbackMutation_VariablesAdapter : Adapter<AddRecommendationFeedbackMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddRecommendationFeedbackMutation {
    // Any caller that tries to read these variables from JSON gets this exception.
    throw IllegalStateException("Input type used in output position")
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddRecommendationFeedbackMutation,
  ) {
    writer.name("input")
    AddRecommendationFeedbackInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
