/*
 * Holds the Apollo ObjectType descriptor for TCFCookieVendor, created once per companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class TCFCookieVendor {
  companion object {
    val type: ObjectType = ObjectType.Builder("TCFCookieVendor").build()
  }
}
