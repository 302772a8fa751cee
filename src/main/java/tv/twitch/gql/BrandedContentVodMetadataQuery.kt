package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.BrandedContentVodMetadataQuery_ResponseAdapter
import tv.twitch.gql.adapter.BrandedContentVodMetadataQuery_VariablesAdapter
import tv.twitch.gql.selections.BrandedContentVodMetadataQuerySelections

data class BrandedContentVodMetadataQuery(
  val vodId: String
) : Query<BrandedContentVodMetadataQuery.Data> {
  /**
   * The id is tied to OPERATION_DOCUMENT. Editing the query text without also replacing this id
   * leaves the two out of step.
   */
  override fun id() = "b997b13a68ee0c9bd99ea3593028354340099fdff94153bf32a915186d6b0646"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name() = "BrandedContentVodMetadataQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BrandedContentVodMetadataQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = BrandedContentVodMetadataQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
      .selections(BrandedContentVodMetadataQuerySelections.__root)
      .build()

  data class Data(
    val video: Video?
  ) : Query.Data

  /**
   * Video, contentPolicyProperties and hasBrandedContent are each nullable. A null at any step
   * gives no flag at all, which is distinct from false.
   */
  data class Video(
    val contentPolicyProperties: ContentPolicyProperties?
  )

  data class ContentPolicyProperties(
    val hasBrandedContent: Boolean?
  )

  companion object {
    /**
     * Unlike the stream query, no id field is selected here, so Video carries only the policy
     * properties.
     */
    val OPERATION_DOCUMENT: String = "query BrandedContentVodMetadataQuery(\$vodId: ID!) { video(id: \$vodId) { contentPolicyProperties { hasBrandedContent } } }"
  }
}
