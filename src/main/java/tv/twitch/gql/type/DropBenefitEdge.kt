/*
 * Exposes the DropBenefitEdge schema object type descriptor, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class DropBenefitEdge {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "DropBenefitEdge").build()
    }
}
