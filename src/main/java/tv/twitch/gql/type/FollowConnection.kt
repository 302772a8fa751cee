/*
 * Exposes an Apollo ObjectType named FollowConnection through its companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FollowConnection {
    companion object {
        val type = ObjectType.Builder("FollowConnection").build()
    }
}
