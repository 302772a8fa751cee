/*
 * Provides the GDPRVendorConsent object type descriptor, built once per class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class GDPRVendorConsent {
  companion object {
    val type: ObjectType = ObjectType.Builder("GDPRVendorConsent").build()
  }
}
