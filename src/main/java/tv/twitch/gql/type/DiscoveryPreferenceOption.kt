/*
 * Exposes the DiscoveryPreferenceOption schema object type descriptor, built from just its name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class DiscoveryPreferenceOption {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "DiscoveryPreferenceOption").build()
    }
}
