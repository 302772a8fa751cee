/*
 * Selects the fields of a checkout offer: its id, eligibility fields pulled in by spreading
 * OfferEligibilityFragment, a listing whose charge model may name an external provider and SKU, an
 * optional gift type and an optional purchase quantity range. The nested lists chain from the
 * listing field in __root through chargeModel and external down to self. Each list is declared
 * before the list that embeds it.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ChargeModel
import tv.twitch.gql.type.ExternalChargeModel
import tv.twitch.gql.type.ExternalChargeModelSelfEdge
import tv.twitch.gql.type.GiftType
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.OfferListing
import tv.twitch.gql.type.Range

object CheckoutOfferFragmentSelections {
  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "checkoutSKU",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * external is nullable, so the provider and the self edge with its checkoutSKU are present only
   * when the charge model has an external part; self may itself be null while provider is
   * required.
   */
  private val __external: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = ExternalChargeModelSelfEdge.type
    ).selections(__self).build(),
    CompiledField.Builder(
      name = "provider",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __chargeModel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "external",
      type = ExternalChargeModel.type
    ).selections(__external).build()
  )

  private val __listing: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "chargeModel",
      type = ChargeModel.type.notNull()
    ).selections(__chargeModel).build()
  )

  /**
   * quantity is a nullable Range whose min and max are both non-null whenever the range is
   * returned.
   */
  private val __quantity: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "min",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "max",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * __typename is read so the Offer fragment spread can be checked against the concrete type.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Offer",
      possibleTypes = listOf("Offer")
    ).selections(OfferEligibilityFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "listing",
      type = OfferListing.type
    ).selections(__listing).build(),
    CompiledField.Builder(
      name = "giftType",
      type = GiftType.type
    ).build(),
    CompiledField.Builder(
      name = "quantity",
      type = Range.type
    ).selections(__quantity).build()
  )
}
