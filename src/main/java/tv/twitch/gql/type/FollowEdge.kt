/*
 * Exposes an Apollo ObjectType named FollowEdge through its companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FollowEdge {
    companion object {
        val type = ObjectType.Builder("FollowEdge").build()
    }
}
