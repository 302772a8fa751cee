/*
 * Declares the CCPAVendorConsent GraphQL object type as a single companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CCPAVendorConsent {
  companion object {
    val type: ObjectType = ObjectType.Builder("CCPAVendorConsent").build()
  }
}
