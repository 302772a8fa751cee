/*
 * Describes the GraphQL union VideoShelfItem, whose two members are Clip and Video, through an
 * Apollo UnionType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class VideoShelfItem private constructor() {
    companion object {
        val type: UnionType = UnionType("VideoShelfItem",
              Clip.type,Video.type
            )
    }
}
