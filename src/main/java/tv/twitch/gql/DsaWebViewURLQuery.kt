/*
 * Runs a GraphQL query that takes one DsaWebviewInput and returns a single URL string, packaged
 * for the Apollo Kotlin runtime. serializeVariables writes the input as the $dsaWebViewInput
 * variable, and the response adapter reads the returned scalar straight into Data. The variable is
 * spelled dsaWebViewInput while the field argument is dsaWebviewInput; the document text links one
 * to the other.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DsaWebViewURLQuery_ResponseAdapter
import tv.twitch.gql.adapter.DsaWebViewURLQuery_VariablesAdapter
import tv.twitch.gql.selections.DsaWebViewURLQuerySelections
import tv.twitch.gql.type.DsaWebviewInput

data class DsaWebViewURLQuery(
  val dsaWebViewInput: DsaWebviewInput
) : Query<DsaWebViewURLQuery.Data> {
  override fun id(): String = "a6c3700529a46ea81a5ef7e7293ccd7400fdd714ac91e37a2eaa7dc846eb4423"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "DsaWebViewURLQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes dsaWebViewInput as the required $dsaWebViewInput variable that the document declares.
    DsaWebViewURLQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = DsaWebViewURLQuery_ResponseAdapter.Data.obj()

  /**
   * The root has one scalar field, so the selections hold no nested objects.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
    .selections(DsaWebViewURLQuerySelections.__root)
    .build()

  /**
   * The URL is a non-null String with no sub-selection, so a reply without it fails to parse
   * instead of giving null.
   */
  data class Data(
    val dsaWebviewURL: String
  ) : Query.Data

  companion object {
    /**
     * The minimized GraphQL document being sent to the server.
     * The un-minimized version is:
     *
     * query DsaWebViewURLQuery($dsaWebViewInput: DsaWebviewInput!) {
     *   dsaWebviewURL(dsaWebviewInput: $dsaWebViewInput)
     * }
     */
    val OPERATION_DOCUMENT: String = "query DsaWebViewURLQuery(\$dsaWebViewInput: DsaWebviewInput!) { dsaWebviewURL(dsaWebviewInput: \$dsaWebViewInput) }"
  }
}
