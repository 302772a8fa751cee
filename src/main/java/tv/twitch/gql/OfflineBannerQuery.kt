/*
 * Describes a GraphQL query that fetches a user's offlineImageURL for an optional channelId. The
 * variables adapter writes channelId. adapter() parses the reply into Data and then User, and both
 * layers are nullable.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.OfflineBannerQuery_ResponseAdapter
import tv.twitch.gql.adapter.OfflineBannerQuery_VariablesAdapter
import tv.twitch.gql.selections.OfflineBannerQuerySelections

data class OfflineBannerQuery(
  val channelId: Optional<String?> = Optional.Absent,
) : Query<OfflineBannerQuery.Data> {
  override fun id(): kotlin.String = OPERATION_ID

  override fun document(): kotlin.String = OPERATION_DOCUMENT

  override fun name(): kotlin.String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    OfflineBannerQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = OfflineBannerQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
        .selections(OfflineBannerQuerySelections.__root)
        .build()

  
  /**
   * user and offlineImageURL are both nullable, so a caller needs two null checks before using the
   * URL.
   */
  data class Data(
    val user: User?,
  ) : Query.Data
  
  data class User(
    val offlineImageURL: String?,
  )
  
  
  companion object {
    const val OPERATION_ID: kotlin.String =
        "139a12af156f4b2fffbb62edfa7a243955f444d3d12910e7d472f607db2e9a98"
  /**
   * The \$ escape keeps $channelId literal in the GraphQL text instead of Kotlin templating. id()
   * returns OPERATION_ID for this same text.
   */
  val OPERATION_DOCUMENT: kotlin.String
    get() =
      "query OfflineBannerQuery(\$channelId: ID) { user(id: \$channelId) { offlineImageURL } }"
  const val OPERATION_NAME: kotlin.String = "OfflineBannerQuery"
  }

}
