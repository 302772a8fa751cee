/*
 * Describes a GraphQL union whose possible members are the UserConsent and ProductConsentError
 * object types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class ProductConsent {
  companion object {
    val type: UnionType = UnionType(name = "ProductConsent", UserConsent.type, ProductConsentError.type)
  }
}
