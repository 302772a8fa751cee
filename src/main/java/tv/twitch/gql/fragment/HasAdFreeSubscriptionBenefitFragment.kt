/*
 * Models the nested self, subscriptionBenefit and product path down to hasAdFree, where each level
 * except the boolean may be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class HasAdFreeSubscriptionBenefitFragment(
  val self: Self?,
) : Executable.Data {
  data class Self(
    val subscriptionBenefit: SubscriptionBenefit?,
  )

  data class SubscriptionBenefit(
    val product: Product?,
  )

  data class Product(
    val hasAdFree: Boolean,
  )
}
