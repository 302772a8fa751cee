/*
 * Lists the fields an offer preview fragment reads, as nested Apollo compiled selections. __root
 * is the entry point, and each private list is the sub-selection of the object field with the same
 * name, so listing leads to chargeModel, which leads to credit and external. The eligibility
 * fields come from another fragment's root selections, applied under an Offer type condition. Each
 * private list must stay declared above the list that uses it so it is already built when that
 * list is initialized.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ChargeModel
import tv.twitch.gql.type.CreditChargeModel
import tv.twitch.gql.type.CreditType
import tv.twitch.gql.type.ExternalChargeModel
import tv.twitch.gql.type.GiftType
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.OfferListing
import tv.twitch.gql.type.Range

public object PreviewOfferFragmentSelections {
  private val credit: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "creditType",
      type = CreditType.type.notNull()
    ).build()
  )

  private val external: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "previewSKU",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "provider",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Both branches are nullable, so a charge model may carry credit details, external details, both
   * or neither, while each branch's own leaves are required.
   */
  private val chargeModel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "credit",
      type = CreditChargeModel.type
    ).selections(credit).build(),
    CompiledField.Builder(
      name = "external",
      type = ExternalChargeModel.type
    ).selections(external).build()
  )

  private val listing: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "chargeModel",
      type = ChargeModel.type.notNull()
    ).selections(chargeModel).build()
  )

  /**
   * Quantity itself is a nullable Range, but when present both its min and max are required
   * integers.
   */
  private val quantity: List<CompiledSelection> = listOf(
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
   * __typename is selected so the Offer type condition can be checked against the concrete type of
   * the returned object before the eligibility fields are read.
   */
  public val __root: List<CompiledSelection> = listOf(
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
    ).selections(listing).build(),
    CompiledField.Builder(
      name = "giftType",
      type = GiftType.type
    ).build(),
    CompiledField.Builder(
      name = "quantity",
      type = Range.type
    ).selections(quantity).build()
  )
}
