/*
 * Declares the SponsorshipPlacement object type, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SponsorshipPlacement {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "SponsorshipPlacement").build()
    }
}
