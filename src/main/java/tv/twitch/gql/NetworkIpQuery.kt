/*
 * Defines a GraphQL query with no variables that reads requestInfo.ipAddress. serializeVariables
 * writes nothing. equals and hashCode compare by class alone, so every instance is equal to every
 * other and hashes alike, and any instance can stand in for another as a map or set key.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.NetworkIpQuery_ResponseAdapter
import tv.twitch.gql.selections.NetworkIpQuerySelections

class NetworkIpQuery : Query<NetworkIpQuery.Data> {
  // The query has no variables, so all instances are equal.
  override fun equals(other: Any?): Boolean = other != null && other::class == NetworkIpQuery::class

  /**
   * Kept consistent with equals: equal instances must share a hash code, so this uses the class's
   * hash.
   */
  override fun hashCode(): Int = NetworkIpQuery::class.hashCode()

  override fun id(): kotlin.String = OPERATION_ID

  override fun document(): kotlin.String = OPERATION_DOCUMENT

  override fun name(): kotlin.String = OPERATION_NAME

  /**
   * Left empty because the document declares no variables, so there is nothing to write.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = NetworkIpQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Query.type)
        .selections(NetworkIpQuerySelections.__root)
        .build()

  
  /**
   * requestInfo is non-null, but ipAddress inside it is nullable, so a reply can parse with no
   * address.
   */
  data class Data(
    val requestInfo: RequestInfo,
  ) : Query.Data
  
  data class RequestInfo(
    val ipAddress: String?,
  )
  
  
  companion object {
    const val OPERATION_ID: kotlin.String =
        "856c94c17a136ad29dea65b91ea0fe937b1b28db326ff9801c332e8f0e0bf2db"
  val OPERATION_DOCUMENT: kotlin.String
    get() =
      "query NetworkIpQuery { requestInfo { ipAddress } }"
  const val OPERATION_NAME: kotlin.String = "NetworkIpQuery"
  }

}
