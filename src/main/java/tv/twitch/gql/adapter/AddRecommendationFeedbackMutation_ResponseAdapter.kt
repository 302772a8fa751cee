/*
 * Converts the addRecommendationFeedback mutation response between JSON and a three-level tree of
 * Data, AddRecommendationFeedback and RecommendationFeedback. The two outer levels are nullable
 * and each reads a single key. The innermost level carries a required id. toJson writes the same
 * keys in the same order and writes nulls explicitly.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AddRecommendationFeedbackMutation

object AddRecommendationFeedbackMutation_ResponseAdapter {
  object Data : Adapter<AddRecommendationFeedbackMutation.Data> {
    /**
     * addRecommendationFeedback is the only key matched at the root, and selectName index 0 refers
     * to it.
     */
    val RESPONSE_NAMES: List<String> = listOf("addRecommendationFeedback")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddRecommendationFeedbackMutation.Data {
      var _addRecommendationFeedback: AddRecommendationFeedbackMutation.AddRecommendationFeedback? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing key both leave this field null, so Data alone cannot tell
          // the two cases apart.
          0 -> _addRecommendationFeedback = AddRecommendationFeedback.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddRecommendationFeedbackMutation.Data(
        addRecommendationFeedback = _addRecommendationFeedback
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddRecommendationFeedbackMutation.Data,
    ) {
      writer.name("addRecommendationFeedback")
      AddRecommendationFeedback.obj().nullable().toJson(writer, customScalarAdapters, value.addRecommendationFeedback)
    }
  }

  object AddRecommendationFeedback : Adapter<AddRecommendationFeedbackMutation.AddRecommendationFeedback> {
    val RESPONSE_NAMES: List<String> = listOf("recommendationFeedback")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddRecommendationFeedbackMutation.AddRecommendationFeedback {
      var _recommendationFeedback: AddRecommendationFeedbackMutation.RecommendationFeedback? = null

      // Uses the same single-key loop as Data: it stops as soon as selectName returns anything
      // other than 0.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _recommendationFeedback = RecommendationFeedback.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AddRecommendationFeedbackMutation.AddRecommendationFeedback(
        recommendationFeedback = _recommendationFeedback
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddRecommendationFeedbackMutation.AddRecommendationFeedback,
    ) {
      writer.name("recommendationFeedback")
      RecommendationFeedback.obj().nullable().toJson(writer, customScalarAdapters, value.recommendationFeedback)
    }
  }

  object RecommendationFeedback : Adapter<AddRecommendationFeedbackMutation.RecommendationFeedback> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddRecommendationFeedbackMutation.RecommendationFeedback {
      // Starts as null so that the !! below can detect an object with no id key.
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Throws NullPointerException when id never appeared in the object.
      return AddRecommendationFeedbackMutation.RecommendationFeedback(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AddRecommendationFeedbackMutation.RecommendationFeedback,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
