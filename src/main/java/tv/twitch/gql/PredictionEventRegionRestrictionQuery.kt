/*
 * Describes a GraphQL query that looks up one prediction event by ID and reads the restriction
 * value under its self field. Apollo sends either the document text or the id() hash. It writes
 * the constructor's id through the variables adapter as the $id variable and parses the reply with
 * the response adapter into the nested Data, PredictionEvent and Self classes. rootField ties the
 * same selections to the schema's Query type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.PredictionEventRegionRestrictionQuery_ResponseAdapter
import tv.twitch.gql.adapter.PredictionEventRegionRestrictionQuery_VariablesAdapter
import tv.twitch.gql.selections.PredictionEventRegionRestrictionQuerySelections
import tv.twitch.gql.type.UserPredictionEventRestriction

data class PredictionEventRegionRestrictionQuery(
  val id: String,
) : Query<PredictionEventRegionRestrictionQuery.Data> {
  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "PredictionEventRegionRestrictionQuery"

  /**
   * Fixed hash that identifies this operation and can be sent in place of the full document text.
   */
  override fun id(): String = "9ca930a978f1075cd9ec82bdb06a01fb109f6a50a882f98f15756904db4f719c"

  override fun adapter(): Adapter<Data> = PredictionEventRegionRestrictionQuery_ResponseAdapter.Data.obj()

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PredictionEventRegionRestrictionQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = `tv`.twitch.gql.type.Query.type
  )
      .selections(PredictionEventRegionRestrictionQuerySelections.__root)
      .build()

  data class Data(
    val predictionEvent: PredictionEvent?,
  ) : Query.Data

  data class PredictionEvent(
    val self: Self?,
  )

  /**
   * Every level from Data down is nullable, so callers must null-check predictionEvent and self
   * before they reach restriction.
   */
  data class Self(
    val restriction: UserPredictionEventRestriction?,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query PredictionEventRegionRestrictionQuery(\$id: ID!) { predictionEvent(id: \$id) { self { restriction } } }"
  }
}
