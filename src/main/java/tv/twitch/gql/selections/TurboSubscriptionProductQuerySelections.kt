/*
 * Declares a query for one subscription product, fixed by name to turbo, reading its id, its
 * offers and the viewer's benefit on it. __subscriptionProduct splits into __offers, which uses
 * the shared checkout offer fragment, and __self. The benefit under __self lists the platform,
 * dates, the Prime flag and the id of the benefit's own product. No operation variables are used,
 * so every request built from this tree asks for the same product.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CheckoutOfferFragmentSelections
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Offer
import tv.twitch.gql.type.SubscriptionBenefit
import tv.twitch.gql.type.SubscriptionPlatform
import tv.twitch.gql.type.SubscriptionProduct
import tv.twitch.gql.type.SubscriptionProductSelfConnection
import tv.twitch.gql.type.Time

object TurboSubscriptionProductQuerySelections {
  private val __offers: List<CompiledSelection> = listOf(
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

  /**
   * Only the id of the product tied to the benefit is read; none of its other fields are
   * requested.
   */
  private val __product: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build()
  )

  /**
   * originID, endsAt and renewsAt are nullable, while id, platform and purchasedWithPrime are
   * non-null. A benefit with no end or renewal time therefore still reports its platform and Prime
   * flag.
   */
  private val __benefit: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "originID",
      type = GraphQLID.type
    )
    .build(),
    CompiledField.Builder(
      name = "platform",
      type = SubscriptionPlatform.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "endsAt",
      type = Time.type
    )
    .build(),
    CompiledField.Builder(
      name = "renewsAt",
      type = Time.type
    )
    .build(),
    CompiledField.Builder(
      name = "purchasedWithPrime",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "product",
      type = SubscriptionProduct.type
    )
    .selections(__product)
    .build()
  )

  /**
   * benefit is nullable, so a viewer without a benefit on this product gets self with no benefit
   * inside.
   */
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "benefit",
      type = SubscriptionBenefit.type
    )
    .selections(__benefit)
    .build()
  )

  /**
   * offers has the type [Offer]: the list and each offer may be null. Each offer that is present
   * is matched by __typename against the Offer fragment.
   */
  private val __subscriptionProduct: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "offers",
      type = Offer.type.list()
    )
    .selections(__offers)
    .build(),
    CompiledField.Builder(
      name = "self",
      type = SubscriptionProductSelfConnection.type
    )
    .selections(__self)
    .build()
  )

  /**
   * productName is the literal turbo rather than a variable, so it cannot be changed per request.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "subscriptionProduct",
      type = SubscriptionProduct.type
    )
    .arguments(listOf(CompiledArgument("productName", "turbo")))
    .selections(__subscriptionProduct)
    .build()
  )
}
