/*
 * Exposes an Apollo ObjectType named FeedStream through its companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FeedStream {
    companion object {
        val type = ObjectType.Builder("FeedStream").build()
    }
}
