/*
 * Exposes a name-only Apollo object type descriptor for the GraphQL type NonTCFCookieVendor.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class NonTCFCookieVendor {
  companion object {
    val type: ObjectType = ObjectType.Builder(name = "NonTCFCookieVendor").build()
  }
}
