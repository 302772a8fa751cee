/*
 * Writes an UndoRecommendationFeedbackInput into GraphQL variables as four required string fields,
 * and can only write it.
 */
package tv.twitch.gql.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.type.UndoRecommendationFeedbackInput

object UndoRecommendationFeedbackInput_InputAdapter : Adapter<UndoRecommendationFeedbackInput> {
  /**
   * Always throws IllegalStateException, since an input object is never read from a response.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UndoRecommendationFeedbackInput =
      throw IllegalStateException("Input type used in output position")

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UndoRecommendationFeedbackInput) {
    // feedbackID, sourceItemPage, sourceItemRequestID and sourceItemTrackingID are all written
    // unconditionally in this order. Each name is followed at once by its value through
    // StringAdapter.
    writer.name("feedbackID")
    StringAdapter.toJson(writer, customScalarAdapters, value.feedbackID)
    writer.name("sourceItemPage")
    StringAdapter.toJson(writer, customScalarAdapters, value.sourceItemPage)
    writer.name("sourceItemRequestID")
    StringAdapter.toJson(writer, customScalarAdapters, value.sourceItemRequestID)
    writer.name("sourceItemTrackingID")
    StringAdapter.toJson(writer, customScalarAdapters, value.sourceItemTrackingID)
  }
}
