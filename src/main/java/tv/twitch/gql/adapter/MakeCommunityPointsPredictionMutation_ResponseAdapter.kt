/*
 * Converts the make-prediction mutation response between JSON and its model. Data holds an
 * optional makePrediction result, which carries an optional error and an optional prediction.
 * Error reads a required code plus two nullable point counts. Prediction reads __typename, then
 * rewinds and hands the whole buffered object to the prediction fragment adapter. Each fromJson
 * reads until selectName finds no further listed field, then builds its model, and each toJson
 * writes the fields back in RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.MakeCommunityPointsPredictionMutation
import tv.twitch.gql.fragment.CommunityPointsPredictionFragment
import tv.twitch.gql.fragment.CommunityPointsPredictionFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.MakePredictionErrorCode
import tv.twitch.gql.type.adapter.MakePredictionErrorCode_ResponseAdapter

object MakeCommunityPointsPredictionMutation_ResponseAdapter {
  object Data : Adapter<MakeCommunityPointsPredictionMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("makePrediction")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MakeCommunityPointsPredictionMutation.Data {
      var _makePrediction: MakeCommunityPointsPredictionMutation.MakePrediction? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing makePrediction leaves the result null rather than failing.
          0 -> _makePrediction = MakePrediction.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return MakeCommunityPointsPredictionMutation.Data(
        makePrediction = _makePrediction
      )
    }

    /**
     * makePrediction is always written, as JSON null when the value is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MakeCommunityPointsPredictionMutation.Data) {
      writer.name("makePrediction")
      MakePrediction.obj().nullable().toJson(writer, customScalarAdapters, value.makePrediction)
    }
  }

  object MakePrediction : Adapter<MakeCommunityPointsPredictionMutation.MakePrediction> {
    /**
     * Index 0 maps to error and 1 to prediction in the when below. Each may be present, absent or
     * null on its own.
     */
    private val RESPONSE_NAMES: List<String> = listOf("error", "prediction")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MakeCommunityPointsPredictionMutation.MakePrediction {
      var _error: MakeCommunityPointsPredictionMutation.Error? = null
      var _prediction: MakeCommunityPointsPredictionMutation.Prediction? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          // Only prediction is buffered with obj(true), because Prediction.fromJson rewinds. error
          // is read in a single pass.
          1 -> _prediction = Prediction.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return MakeCommunityPointsPredictionMutation.MakePrediction(
        error = _error,
        prediction = _prediction
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MakeCommunityPointsPredictionMutation.MakePrediction) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
      writer.name("prediction")
      Prediction.obj(true).nullable().toJson(writer, customScalarAdapters, value.prediction)
    }
  }

  object Error : Adapter<MakeCommunityPointsPredictionMutation.Error> {
    /**
     * This order fixes the when indices: 0 is code, 1 is maxPointsPerEvent and 2 is
     * userPointsSpent.
     */
    private val RESPONSE_NAMES: List<String> = listOf("code", "maxPointsPerEvent", "userPointsSpent")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MakeCommunityPointsPredictionMutation.Error {
      var _code: MakePredictionErrorCode? = null
      var _maxPointsPerEvent: kotlin.Int? = null
      var _userPointsSpent: kotlin.Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = MakePredictionErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // The two counts use NullableIntAdapter, so a JSON null or a missing key leaves them
          // null.
          1 -> _maxPointsPerEvent = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          2 -> _userPointsSpent = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required: an error object without a code makes !! throw NullPointerException,
      // while the counts pass through as they are.
      return MakeCommunityPointsPredictionMutation.Error(
        code = _code!!,
        maxPointsPerEvent = _maxPointsPerEvent,
        userPointsSpent = _userPointsSpent
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MakeCommunityPointsPredictionMutation.Error) {
      writer.name("code")
      MakePredictionErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
      writer.name("maxPointsPerEvent")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxPointsPerEvent)
      writer.name("userPointsSpent")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.userPointsSpent)
    }
  }

  object Prediction : Adapter<MakeCommunityPointsPredictionMutation.Prediction> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): MakeCommunityPointsPredictionMutation.Prediction {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind returns to the start of the buffered prediction object, so the fragment adapter
      // reads every field, including __typename and any skipped above.
      reader.rewind()
      val _communityPointsPredictionFragment = CommunityPointsPredictionFragmentImpl_ResponseAdapter.CommunityPointsPredictionFragment.fromJson(reader, customScalarAdapters)

      // __typename must be present, or !! throws after the fragment has already been parsed.
      return MakeCommunityPointsPredictionMutation.Prediction(
        __typename = ___typename!!,
        communityPointsPredictionFragment = _communityPointsPredictionFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: MakeCommunityPointsPredictionMutation.Prediction) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields follow __typename in the same object, matching the single object
      // that fromJson read.
      CommunityPointsPredictionFragmentImpl_ResponseAdapter.CommunityPointsPredictionFragment.toJson(writer, customScalarAdapters, value.communityPointsPredictionFragment)
    }
  }
}
