/*
 * Describes one GraphQL mutation for the Apollo Kotlin runtime, which asks this class for the
 * operation id, text and name. serializeVariables hands the input value to the variables adapter,
 * which writes it as $input. adapter() reads the reply into the nested Data, MakePrediction, Error
 * and Prediction classes. Under makePrediction both error and prediction are nullable, so callers
 * have to check each one.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.MakeCommunityPointsPredictionMutation_ResponseAdapter
import tv.twitch.gql.adapter.MakeCommunityPointsPredictionMutation_VariablesAdapter
import tv.twitch.gql.fragment.CommunityPointsPredictionFragment
import tv.twitch.gql.selections.MakeCommunityPointsPredictionMutationSelections
import tv.twitch.gql.type.MakePredictionErrorCode
import tv.twitch.gql.type.MakePredictionInput

data class MakeCommunityPointsPredictionMutation(
  val input: MakePredictionInput,
) : Mutation<MakeCommunityPointsPredictionMutation.Data> {
  override fun id(): kotlin.String = OPERATION_ID

  override fun document(): kotlin.String = OPERATION_DOCUMENT

  override fun name(): kotlin.String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    MakeCommunityPointsPredictionMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      MakeCommunityPointsPredictionMutation_ResponseAdapter.Data.obj()

  /**
   * Roots the compiled selection tree at the schema's Mutation type under the key "data", which
   * matches the top-level object of a GraphQL response.
   */
  override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
        .selections(MakeCommunityPointsPredictionMutationSelections.__root)
        .build()

  
  data class Data(
    val makePrediction: MakePrediction?,
  ) : Mutation.Data
  
  data class MakePrediction(
    val error: Error?,
    val prediction: Prediction?,
  )
  
  /**
   * Mirrors the error selection in OPERATION_DOCUMENT. code is non-null, but maxPointsPerEvent and
   * userPointsSpent are nullable and can parse as null.
   */
  data class Error(
    val code: MakePredictionErrorCode,
    val maxPointsPerEvent: kotlin.Int?,
    val userPointsSpent: kotlin.Int?,
  )
  
  /**
   * __typename is kept next to the fragment because the document selects it just before spreading
   * CommunityPointsPredictionFragment.
   */
  data class Prediction(
    val __typename: String,
    val communityPointsPredictionFragment: CommunityPointsPredictionFragment,
  )
  
  
  companion object {
    /**
     * id() returns this hash and document() returns the text below, and both describe the same
     * operation, so a change to either needs a matching change to the other.
     */
    const val OPERATION_ID: kotlin.String =
        "446e7df105cf5c6197540c73f025d9a327cee3ab2aa5b6cf09a035bede6bc4e3"
  /**
   * The getter builds the string on each access. The \$ escapes keep $input literal in the GraphQL
   * text instead of Kotlin templating, and the fragment definition follows the operation so the
   * spread can resolve.
   */
  val OPERATION_DOCUMENT: kotlin.String
    get() =
      "mutation MakeCommunityPointsPredictionMutation(\$input: MakePredictionInput!) { makePrediction(input: \$input) { error { code maxPointsPerEvent userPointsSpent } prediction { __typename ...CommunityPointsPredictionFragment } } }  fragment CommunityPointsPredictionFragment on Prediction { id isResultAcknowledged points pointsWon predictedAt result user { id displayName } outcome { id } event { id channel { id } } }"
  const val OPERATION_NAME: kotlin.String = "MakeCommunityPointsPredictionMutation"
  }

}
