/*
 * Holds a static GraphQL object type descriptor named ChannelHomeCategoryShelf, without
 * interfaces.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChannelHomeCategoryShelf {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChannelHomeCategoryShelf").build()
    }
}
