/*
 * Describes a GraphQL query with no variables that asks for the current user's id and
 * product-consent state, for use with the Apollo client. The client sends document() or id(), then
 * parses the JSON reply through adapter() into Data, while rootField() and its selections describe
 * the same shape for cache normalization. The consent result is a union: either an error code or a
 * list of consent entries.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.ProductConsentQuery_ResponseAdapter
import tv.twitch.gql.selections.ProductConsentQuerySelections
import tv.twitch.gql.type.ProductConsentErrorCode
import tv.twitch.gql.type.ProductConsentType

class ProductConsentQuery() : Query<ProductConsentQuery.Data> {
  // The query has no variables, so all instances are equal.
  override fun equals(other: Any?): Boolean = other != null && other::class == ProductConsentQuery::class

  override fun hashCode(): Int = ProductConsentQuery::class.hashCode()

  /**
   * Fixed identifier for this operation's text; it has to be kept in step with OPERATION_DOCUMENT.
   */
  override fun id(): String = "5dba7003135de83f892eb78cee4e67b0005fff1c7f902c626b936fd84fa2a9ec"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ProductConsent"

  override fun adapter(): Adapter<Data> = ProductConsentQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
        name = "data",
        type = tv.twitch.gql.type.Query.Companion.type
      ).selections(ProductConsentQuerySelections.__root).build()

  /**
   * Left empty because the operation declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }


  data class Data(
    val user: User?,
  ) : Query.Data

  data class OnProductConsentError(
    val code: ProductConsentErrorCode,
  )

  data class OnUserConsent(
    val productConsent: List<ProductConsent1>,
  )

  /**
   * __typename tells which inline fragment applied: a ProductConsentError fills
   * onProductConsentError and a UserConsent fills onUserConsent, so at most one of them is
   * expected to be non-null.
   */
  data class ProductConsent(
    val __typename: String,
    val onProductConsentError: OnProductConsentError?,
    val onUserConsent: OnUserConsent?,
  )

  data class ProductConsent1(
    val version: String,
    val consentType: ProductConsentType,
    val url: String,
    val shouldShowNotification: Boolean,
  )

  data class User(
    val id: String,
    val productConsent: ProductConsent?,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = """query ProductConsent { user { id productConsent { __typename ... on ProductConsentError { code } ... on UserConsent { productConsent { version consentType url shouldShowNotification } } } } }"""
  }
}
