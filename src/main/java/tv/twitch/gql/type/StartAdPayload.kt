/*
 * Declares the StartAdPayload object type, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StartAdPayload {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "StartAdPayload").build()
    }
}
