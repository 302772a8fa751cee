/*
 * Describes, as nested Apollo CompiledSelection lists, which fields the spendSubscriptionCredit
 * mutation asks for: an error code, and the ID and display name of the owner of the product tied
 * to the resulting benefit. Each private list is the child selection set of one field, and __root,
 * the only public member, ties them together from the top. The lists are declared leaf first,
 * because object properties initialize top to bottom and every initializer reads the lists
 * declared above it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.SpendSubscriptionCreditError
import tv.twitch.gql.type.SpendSubscriptionCreditErrorCode
import tv.twitch.gql.type.SpendSubscriptionCreditPayload
import tv.twitch.gql.type.SubscriptionBenefit
import tv.twitch.gql.type.SubscriptionProduct
import tv.twitch.gql.type.User

object SpendPrimeSubscriptionCreditMutationSelections {
  /**
   * The code field is non-null, but the error object that wraps it is nullable in
   * __spendSubscriptionCredit.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SpendSubscriptionCreditErrorCode.type.notNull()
    )
    .build()
  )

  private val __owner: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
    .build()
  )

  private val __product: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "owner",
      type = User.type
    )
    .selections(__owner)
    .build()
  )

  private val __subscriptionBenefit: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "product",
      type = SubscriptionProduct.type
    )
    .selections(__product)
    .build()
  )

  private val __spendSubscriptionCredit: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = SpendSubscriptionCreditError.type
    )
    .selections(__error)
    .build(),
    CompiledField.Builder(
      name = "subscriptionBenefit",
      type = SubscriptionBenefit.type
    )
    .selections(__subscriptionBenefit)
    .build()
  )

  /**
   * The whole input object is passed through as the operation variable input rather than as
   * separate literal arguments.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "spendSubscriptionCredit",
      type = SpendSubscriptionCreditPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__spendSubscriptionCredit)
    .build()
  )
}
