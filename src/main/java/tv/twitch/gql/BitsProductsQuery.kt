/*
 * Describes a GraphQL query that fetches the current user's bits products for the ANDROID provider
 * and maps the JSON reply into nested data classes. serializeVariables hands this object to the
 * variables adapter. adapter() parses the reply along rootField's selections, going from Data to
 * CurrentUser, then BitsProduct, then Promo. The shouldGetOfferID flag feeds the @include
 * directive, so offerID is returned only when the flag is true.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.BitsProductsQuery_ResponseAdapter
import tv.twitch.gql.adapter.BitsProductsQuery_VariablesAdapter
import tv.twitch.gql.selections.BitsProductsQuerySelections
import tv.twitch.gql.type.BitsProductType

public data class BitsProductsQuery(
    public val shouldGetOfferID: Boolean,
) : Query<BitsProductsQuery.Data> {
  public override fun id(): String = "2f7aeb1c76a6557463938a4d3ff3982f404d2e4b94c20848b9cb776e9c79439e"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "BitsProductsQuery"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    BitsProductsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = BitsProductsQuery_ResponseAdapter.Data.obj()

  /**
   * Ties the selection tree in BitsProductsQuerySelections to the schema's Query type under the
   * root name data.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(
    selections = BitsProductsQuerySelections.__root
  ).build()

  public companion object {
    public val OPERATION_DOCUMENT: String =
        "query BitsProductsQuery(${'$'}shouldGetOfferID: Boolean!) { currentUser { bitsProducts(provider: ANDROID) { amount id offerID @include(if: ${'$'}shouldGetOfferID) promo { id title type } type restrictedToCurrencies } } }"
  }

  @Suppress("ArrayInDataClass")
  public data class Data(
    public val currentUser: CurrentUser?,
  ) : Query.Data

  public data class CurrentUser(
    public val bitsProducts: List<BitsProduct>?,
  )

  public data class BitsProduct(
    public val amount: Int,
    public val id: String,
    public val offerID: String?,
    public val promo: Promo?,
    public val type: BitsProductType,
    public val restrictedToCurrencies: List<String>,
  )

  public data class Promo(
    public val id: String,
    public val title: String,
    public val type: String,
  )
}
