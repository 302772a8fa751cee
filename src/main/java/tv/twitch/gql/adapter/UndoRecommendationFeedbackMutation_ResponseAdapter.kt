/*
 * Converts the response of the undo-recommendation-feedback mutation between JSON and its Data
 * model through two nested adapters. Data reads the top-level undoRecommendationFeedback field and
 * hands that object to UndoRecommendationFeedback, which reads the single feedbackID string. Both
 * readers loop on selectName over a one-entry name list and stop once it returns anything other
 * than 0. Both toJson methods write the same fields back in the same nested shape.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UndoRecommendationFeedbackMutation

public object UndoRecommendationFeedbackMutation_ResponseAdapter {
  public object Data : Adapter<UndoRecommendationFeedbackMutation.Data> {
    /**
     * The position of each name in this list is the index that selectName returns, so index 0
     * means undoRecommendationFeedback.
     */
    private val RESPONSE_NAMES: List<String> = listOf("undoRecommendationFeedback")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UndoRecommendationFeedbackMutation.Data {
      var _undoRecommendationFeedback:
          UndoRecommendationFeedbackMutation.UndoRecommendationFeedback? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() parses the nested object with the inner adapter, and nullable() turns a JSON
          // null into a null payload.
          0 -> _undoRecommendationFeedback =
              UndoRecommendationFeedback.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the field never appears, undoRecommendationFeedback stays null and no error is raised.
      return UndoRecommendationFeedbackMutation.Data(
        undoRecommendationFeedback = _undoRecommendationFeedback as
            UndoRecommendationFeedbackMutation.UndoRecommendationFeedback?)
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UndoRecommendationFeedbackMutation.Data,
    ) {
      writer.name("undoRecommendationFeedback")
      // When the payload is null, the nullable wrapper writes JSON null under this name.
      UndoRecommendationFeedback.obj().nullable().toJson(writer, customScalarAdapters, value.undoRecommendationFeedback)
    }
  }

  public object UndoRecommendationFeedback :
      Adapter<UndoRecommendationFeedbackMutation.UndoRecommendationFeedback> {
    private val RESPONSE_NAMES: List<String> = listOf("feedbackID")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UndoRecommendationFeedbackMutation.UndoRecommendationFeedback {
      var _feedbackID: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _feedbackID = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! makes feedbackID required: a response object without it fails with a
      // NullPointerException instead of producing a model.
      return UndoRecommendationFeedbackMutation.UndoRecommendationFeedback(
        feedbackID = _feedbackID!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UndoRecommendationFeedbackMutation.UndoRecommendationFeedback,
    ) {
      writer.name("feedbackID")
      StringAdapter.toJson(writer, customScalarAdapters, value.feedbackID)
    }
  }
}
