/*
 * Reads one number, user.adProperties.maxAdBreakLength, for a channel id. id(), document() and
 * name() return the companion constants. The variables adapter writes channelId, and the response
 * adapter builds Data, whose rootField selections must reach the same three levels.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ChannelSettingsModelQuery_ResponseAdapter
import tv.twitch.gql.adapter.ChannelSettingsModelQuery_VariablesAdapter
import tv.twitch.gql.selections.ChannelSettingsModelQuerySelections

/**
 * A channel's commercial settings: the longest ad break its owner may run.
 */
data class ChannelSettingsModelQuery(
  val channelId: String,
) : Query<ChannelSettingsModelQuery.Data> {
  override fun id(): kotlin.String = OPERATION_ID

  override fun document(): kotlin.String = OPERATION_DOCUMENT

  override fun name(): kotlin.String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ChannelSettingsModelQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ChannelSettingsModelQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
        .selections(ChannelSettingsModelQuerySelections.__root)
        .build()

  /**
   * A null user, a null adProperties or a null maxAdBreakLength all leave the caller with no
   * length. None of these counts as an error here.
   */
  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val adProperties: AdProperties?,
  )

  data class AdProperties(
    val maxAdBreakLength: Int?,
  )

  companion object {
    const val OPERATION_ID: kotlin.String =
        "ba4bd6b029b1a1114e7a7b7725cc08e935f110a3537a5677c5d81ade5a4edd45"

  /**
   * $channelId is declared ID!, so the variables JSON must carry it; the constructor's non-null
   * channelId keeps that so.
   */
  val OPERATION_DOCUMENT: kotlin.String
    get() =
      "query ChannelSettingsModelQuery(\$channelId: ID!) { user(id: \$channelId) { adProperties { maxAdBreakLength } } }"

  const val OPERATION_NAME: kotlin.String = "ChannelSettingsModelQuery"
  }
}
