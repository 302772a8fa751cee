/*
 * Declares the ChannelSkin object type, listing SponsoredActivity's type as its only interface.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChannelSkin {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChannelSkin").interfaces(listOf(SponsoredActivity.type)).build()
    }
}
