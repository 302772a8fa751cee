/*
 * Holds a static GraphQL object type descriptor named ChargeModel, with no interfaces.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChargeModel {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChargeModel").build()
    }
}
