package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ChannelCheerSettingsQuery_ResponseAdapter.Data as ChannelCheerSettingsQuery_ResponseAdapterData
import tv.twitch.gql.adapter.ChannelCheerSettingsQuery_VariablesAdapter
import tv.twitch.gql.selections.ChannelCheerSettingsQuerySelections

data class ChannelCheerSettingsQuery(
  val channelId: String,
) : Query<ChannelCheerSettingsQuery.Data> {
  /**
   * Operation id paired with OPERATION_DOCUMENT; regenerate it whenever the document text changes.
   */
  override fun id(): String = "84c320fc869e20def0df1a9333560c39bac7837e5595facbc85960f39e474b6a"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Matches the operation name in OPERATION_DOCUMENT, including the "Query" suffix.
   */
  override fun name(): String = "ChannelCheerSettingsQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    ChannelCheerSettingsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = ChannelCheerSettingsQuery_ResponseAdapterData.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(ChannelCheerSettingsQuerySelections.__root).build()

  /**
   * Null user or null cheer both end the chain.
   */
  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val cheer: Cheer?,
  )

  data class Cheer(
    val settings: Settings,
  )

  /**
   * Both minimums are non-null, so whenever cheer is present, its settings always carry two Int
   * values.
   */
  data class Settings(
    val cheerMinimumBits: Int,
    val emoteMinimumBits: Int,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query ChannelCheerSettingsQuery(\$channelId: ID!) { user(id: \$channelId) { cheer { settings { cheerMinimumBits emoteMinimumBits } } } }"
  }
}
