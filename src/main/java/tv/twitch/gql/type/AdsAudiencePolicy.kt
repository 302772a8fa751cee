/*
 * Holds only an Apollo ObjectType descriptor named AdsAudiencePolicy, with no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AdsAudiencePolicy {
    companion object {
        val type = ObjectType.Builder("AdsAudiencePolicy").build()
    }
}
