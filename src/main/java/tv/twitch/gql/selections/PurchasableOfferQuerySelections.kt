/*
 * Lists the fields of the purchasable-offer query. purchasableOffer takes the params variable, and
 * the returned offer is read entirely through the checkout offer fragment.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CheckoutOfferFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Offer

object PurchasableOfferQuerySelections {
  /**
   * __typename is needed to match the Offer fragment. When the offer is null, the fragment has
   * nothing to read.
   */
  private val __purchasableOffer: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Offer",
      possibleTypes = listOf("Offer")
    )
    .selections(CheckoutOfferFragmentSelections.__root)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "purchasableOffer",
      type = Offer.type
    )
    .arguments(listOf(CompiledArgument("params", CompiledVariable("params"))))
    .selections(__purchasableOffer)
    .build()
  )
}
