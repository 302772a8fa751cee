/*
 * Defines a variable-free GraphQL query for Apollo Kotlin that asks for the current user's Amazon
 * account connection and Prime subscription state. The response adapter parses the reply into
 * `Data` → `CurrentUser` → `AccountConnections`/`Self` → `PrimeSubCreditBenefit`. `rootField` ties
 * the generated selections to the root `Query` type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.AmazonAccountConnectionQuery_ResponseAdapter
import tv.twitch.gql.selections.AmazonAccountConnectionQuerySelections

class AmazonAccountConnectionQuery : Query<AmazonAccountConnectionQuery.Data> {
  override fun id(): String = "935fcc12aa47345be0eacc98ae6f2a7928ab9cf2d7db675899c3d76e45ecdb04"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AmazonAccountConnectionQuery"

  /**
   * Nothing is written because the document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> =
    Adapters.obj(AmazonAccountConnectionQuery_ResponseAdapter.Data)

  override fun rootField(): CompiledField = CompiledField.Builder(
      "data", tv.twitch.gql.type.Query.type
  ).selections(AmazonAccountConnectionQuerySelections.__root)
  .build()

  /**
   * The class holds no fields, so any two instances are equal. `hashCode` comes from the class
   * itself, which keeps it consistent with `equals`.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  data class Data(
    val currentUser: CurrentUser?
  ) : Query.Data

  /**
   * `accountConnections` and `hasPrime` are non-null here, while `self` is nullable and needs a
   * null check.
   */
  data class CurrentUser(
    val accountConnections: AccountConnections,
    val hasPrime: Boolean,
    val `self`: Self?
  )

  data class AccountConnections(
    val hasConnectedAmazon: Boolean?
  )

  data class Self(
    val canPrimeSubscribe: Boolean,
    val primeSubCreditBenefit: PrimeSubCreditBenefit?
  )

  /**
   * `renewalDate` stays a raw `String`, so callers parse it themselves; both fields may be null.
   */
  data class PrimeSubCreditBenefit(
    val renewalDate: String?,
    val willRenew: Boolean?
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query AmazonAccountConnectionQuery { currentUser { accountConnections { hasConnectedAmazon } hasPrime self { canPrimeSubscribe primeSubCreditBenefit { renewalDate willRenew } } } }"
  }
}
