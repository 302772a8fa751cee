/*
 * Holds only Apollo's schema descriptor for the ProductConsentResult object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ProductConsentResult {
    companion object {
        val type: ObjectType = ObjectType.Builder("ProductConsentResult")
            .build()
    }
}
