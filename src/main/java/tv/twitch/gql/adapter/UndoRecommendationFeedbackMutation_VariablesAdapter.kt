/*
 * Serialises the single input variable of the undo-recommendation-feedback mutation as a nested
 * JSON object. UndoRecommendationFeedbackInput_InputAdapter lays out the fields, wrapped in obj()
 * for the braces. Parsing is refused with an IllegalStateException, since these variables are only
 * ever written.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UndoRecommendationFeedbackMutation
import tv.twitch.gql.type.adapter.UndoRecommendationFeedbackInput_InputAdapter

object UndoRecommendationFeedbackMutation_VariablesAdapter : Adapter<UndoRecommendationFeedbackMutation> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UndoRecommendationFeedbackMutation =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UndoRecommendationFeedbackMutation) {
    writer.name("input")
    UndoRecommendationFeedbackInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
