/*
 * Declares the VendorConsent union, whose members are the CCPA, GDPR and ROW vendor consent types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class VendorConsent {
  companion object {
    val type: UnionType = UnionType("VendorConsent", *arrayOf(
        CCPAVendorConsent.type,
        GDPRVendorConsent.type,
        ROWVendorConsent.type)
    )
  }
}
