/*
 * Declares a GraphQL union of the NonTCFCookieVendor and TCFCookieVendor object types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class GDPRCookieVendor {
  companion object {
    val type: UnionType = UnionType("GDPRCookieVendor", NonTCFCookieVendor.type, TCFCookieVendor.type)
  }
}
