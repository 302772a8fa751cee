/*
 * Exposes only a static GraphQL object type descriptor named ChannelHomeCategoryShelfEdge.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChannelHomeCategoryShelfEdge {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChannelHomeCategoryShelfEdge").build()
    }
}
