/*
 * Builds a GraphQL query that asks whether a user has accepted the predictions terms of service,
 * keyed by a required userId. The variables adapter writes userId. The response adapter reads the
 * reply into Data, User and PredictionsSettings, and rootField supplies the selection tree for the
 * data root.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UserPredictionSettingsQuery_ResponseAdapter
import tv.twitch.gql.adapter.UserPredictionSettingsQuery_VariablesAdapter
import tv.twitch.gql.selections.UserPredictionSettingsQuerySelections

data class UserPredictionSettingsQuery(
  val userId: String,
) : Query<UserPredictionSettingsQuery.Data> {
  override fun id(): String = "2e2f4066d86d105f0203a58dc3162d2f97055456a5e35df804bc907700ddae27"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UserPredictionSettingsQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UserPredictionSettingsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UserPredictionSettingsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(UserPredictionSettingsQuerySelections.__root)
    .build()

  /**
   * user and predictionsSettings are both nullable, so a caller must handle a missing user or
   * missing settings before reading hasAcceptedTOS.
   */
  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val predictionsSettings: PredictionsSettings?,
  )

  data class PredictionsSettings(
    val hasAcceptedTOS: Boolean,
  )

  companion object {
    /**
     * The ID! variable matches the non-null userId property, so the request always carries an id.
     */
    val OPERATION_DOCUMENT: String
      get() = "query UserPredictionSettingsQuery(${'$'}userId: ID!) { user(id: ${'$'}userId) { predictionsSettings { hasAcceptedTOS } } }"
  }
}
