/*
 * Queries a purchasable offer for a PurchasableOfferParams value and exposes it through
 * CheckoutOfferFragment. The params go out through the variables adapter, and the reply is parsed
 * by the response adapter against the selections under rootField(). The operation string carries
 * both fragments it relies on, so the request is self-contained. Data.purchasableOffer is null
 * when the server returns no offer for the given params.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.PurchasableOfferQuery_ResponseAdapter
import tv.twitch.gql.adapter.PurchasableOfferQuery_VariablesAdapter
import tv.twitch.gql.fragment.CheckoutOfferFragment
import tv.twitch.gql.selections.PurchasableOfferQuerySelections
import tv.twitch.gql.type.PurchasableOfferParams

public data class PurchasableOfferQuery(
  public val params: PurchasableOfferParams,
) : Query<PurchasableOfferQuery.Data> {
  override fun id(): String = "1ebef0728bff5cd65151c8bb2a8d266e90d6740ecc0ca79ef0b83681b069164d"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "PurchasableOfferQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    PurchasableOfferQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * The response adapter fills Data, including building the nested CheckoutOfferFragment from the
   * same JSON object that holds __typename.
   */
  override fun adapter(): Adapter<Data> = PurchasableOfferQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Query.type
  ).selections(PurchasableOfferQuerySelections.__root).build()

  public data class Data(
    public val purchasableOffer: PurchasableOffer?,
  ) : Query.Data

  /**
   * __typename is requested next to the fragment spread so the concrete Offer type is known when
   * the fragment is read; checkoutOfferFragment is non-null, so any returned offer carries the
   * fragment's fields.
   */
  public data class PurchasableOffer(
    public val __typename: String,
    public val checkoutOfferFragment: CheckoutOfferFragment,
  )

  public companion object {
    /**
     * The operation is followed by OfferEligibilityFragment and CheckoutOfferFragment, which
     * spreads the former; dropping either definition leaves a spread pointing at an undefined
     * fragment and the query becomes invalid.
     */
    public val OPERATION_DOCUMENT: String =
        "query PurchasableOfferQuery(\$params: PurchasableOfferParams!) { purchasableOffer(params: \$params) { __typename ...CheckoutOfferFragment } }  fragment OfferEligibilityFragment on Offer { platform eligibility { isEligible reasonCode } }  fragment CheckoutOfferFragment on Offer { __typename id ...OfferEligibilityFragment listing { chargeModel { external { self { checkoutSKU } provider } } } giftType quantity { min max } }"
  }
}
