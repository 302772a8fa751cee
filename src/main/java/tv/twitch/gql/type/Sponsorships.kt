/*
 * Declares the Sponsorships object type, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Sponsorships {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "Sponsorships").build()
    }
}
