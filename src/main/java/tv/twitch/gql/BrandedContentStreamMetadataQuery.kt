package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.BrandedContentStreamMetadataQuery_ResponseAdapter
import tv.twitch.gql.adapter.BrandedContentStreamMetadataQuery_VariablesAdapter
import tv.twitch.gql.selections.BrandedContentStreamMetadataQuerySelections

data class BrandedContentStreamMetadataQuery(
  val channelId: String
) : Query<BrandedContentStreamMetadataQuery.Data> {
  /**
   * The id is tied to OPERATION_DOCUMENT. Editing the query text without also replacing this id
   * leaves the two out of step.
   */
  override fun id() = "0e74b4ae41e4879eefe1c4fb67cd68da551375f7c5bcf0edaefd50d5014e303c"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name() = "BrandedContentStreamMetadataQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BrandedContentStreamMetadataQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = BrandedContentStreamMetadataQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
      .selections(BrandedContentStreamMetadataQuerySelections.__root)
      .build()

  data class Data(
    val user: User?
  ) : Query.Data

  /**
   * Every level from user down to hasBrandedContent is nullable. A missing user, stream or policy
   * block therefore gives no flag at all, which is distinct from false.
   */
  data class User(
    val id: String,
    val stream: Stream?
  )

  data class Stream(
    val contentPolicyProperties: ContentPolicyProperties?
  )

  data class ContentPolicyProperties(
    val hasBrandedContent: Boolean?
  )

  companion object {
    /**
     * channelId binds to $channelId, which is declared ID! and so is required.
     */
    val OPERATION_DOCUMENT: String = "query BrandedContentStreamMetadataQuery(\$channelId: ID!) { user(id: \$channelId) { id stream { contentPolicyProperties { hasBrandedContent } } } }"
  }
}
