/*
 * Declares a union descriptor whose possible members are the Stream and VideoConnection object
 * types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class PersonalSectionChannelContent {


    companion object {
                        val type = UnionType("PersonalSectionChannelContent", Stream.type, VideoConnection.type)




    }
}
