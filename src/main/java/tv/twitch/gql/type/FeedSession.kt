/*
 * Exposes an Apollo ObjectType named FeedSession through its companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FeedSession {
    companion object {
        val type = ObjectType.Builder("FeedSession").build()
    }
}
