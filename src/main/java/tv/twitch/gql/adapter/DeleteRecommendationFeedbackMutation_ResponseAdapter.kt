/*
 * Converts the JSON response of DeleteRecommendationFeedbackMutation into its Data and
 * DeleteRecommendationFeedback models and back. Data reads the nullable top-level
 * "deleteRecommendationFeedback" field and hands the nested object to
 * DeleteRecommendationFeedback, which reads a single required feedbackID string. Writing follows
 * the same path in reverse: Data writes its field name, then the nested adapter writes the inner
 * pair.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.DeleteRecommendationFeedbackMutation

public object DeleteRecommendationFeedbackMutation_ResponseAdapter {
  public object Data : Adapter<DeleteRecommendationFeedbackMutation.Data> {
    /**
     * selectName returns a name's position in this list, so "deleteRecommendationFeedback" maps to
     * branch 0.
     */
    private val RESPONSE_NAMES: List<String> =
      listOf("deleteRecommendationFeedback")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DeleteRecommendationFeedbackMutation.Data {
      var _deleteRecommendationFeedback: DeleteRecommendationFeedbackMutation.DeleteRecommendationFeedback?
          = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Adapters.obj opens the nested object, runs DeleteRecommendationFeedback on its fields
          // and closes it; nullable lets a JSON null skip all of that.
          0 -> _deleteRecommendationFeedback =
              Adapters.nullable(Adapters.obj(DeleteRecommendationFeedback)).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return DeleteRecommendationFeedbackMutation.Data(
        deleteRecommendationFeedback = _deleteRecommendationFeedback
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteRecommendationFeedbackMutation.Data,
    ) {
      writer.name("deleteRecommendationFeedback")
      Adapters.nullable(Adapters.obj(DeleteRecommendationFeedback)).toJson(writer,
          customScalarAdapters, value.deleteRecommendationFeedback)
    }
  }

  public object DeleteRecommendationFeedback :
      Adapter<DeleteRecommendationFeedbackMutation.DeleteRecommendationFeedback> {
    private val RESPONSE_NAMES: List<String> =
      listOf("feedbackID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        DeleteRecommendationFeedbackMutation.DeleteRecommendationFeedback {
      var _feedbackID: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // If feedbackID appears twice, the later value wins, because each match simply reassigns
          // _feedbackID.
          0 -> _feedbackID = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // feedbackID must be present; otherwise the !! throws and parsing stops.
      return DeleteRecommendationFeedbackMutation.DeleteRecommendationFeedback(
        feedbackID = _feedbackID!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteRecommendationFeedbackMutation.DeleteRecommendationFeedback,
    ) {
      // Only the inner field is written here; the surrounding braces come from Adapters.obj in
      // Data.toJson.
      writer.name("feedbackID")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.feedbackID)
    }
  }
}
