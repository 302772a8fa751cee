/*
 * Defines the union SubscriptionProductsResult, whose possible types are
 * SubscriptionProductsConnection and SubscriptionProductsError, referenced through their
 * companions.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class SubscriptionProductsResult {
  companion object {
    val type: UnionType = UnionType(
      "SubscriptionProductsResult",
      SubscriptionProductsConnection.type,
      SubscriptionProductsError.type
    )
  }
}
