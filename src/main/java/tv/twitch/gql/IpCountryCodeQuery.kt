/*
 * Defines a GraphQL query with no variables that asks for the requestInfo country code and parses
 * it into Data through the response adapter. With no properties, every instance is equal to every
 * other and shares one hash.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.IpCountryCodeQuery_ResponseAdapter
import tv.twitch.gql.selections.IpCountryCodeQuerySelections

class IpCountryCodeQuery : Query<IpCountryCodeQuery.Data> {
  /**
   * Comparing classes makes any two instances equal; a subclass instance would not match.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == IpCountryCodeQuery::class

  /**
   * Hashing the class keeps hashCode consistent with the class-based equals.
   */
  override fun hashCode(): Int = IpCountryCodeQuery::class.hashCode()

  override fun id(): String = "e1fa0f7a3bb042f0c81bb13e29b91505f406eeb68397249409ae91a82354b6fe"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "IpCountryCodeQuery"

  /**
   * The body is empty because the query declares no variables, so nothing is written.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
  }

  override fun adapter(): Adapter<IpCountryCodeQuery.Data> =
      IpCountryCodeQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(IpCountryCodeQuerySelections.__root).build()

  data class Data(
    val requestInfo: RequestInfo,
  ) : Query.Data

  /**
   * requestInfo is non-null in Data, but the code inside it may be null.
   */
  data class RequestInfo(
    val countryCodeAlpha2: String?,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() =
        "query IpCountryCodeQuery { requestInfo { countryCodeAlpha2 } }"
  }
}
