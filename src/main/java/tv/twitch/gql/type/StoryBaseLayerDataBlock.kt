/*
 * Declares a GraphQL union whose four member object types are taken from each block class's
 * companion type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class StoryBaseLayerDataBlock {
    companion object {
        val type: UnionType = UnionType("StoryBaseLayerDataBlock", StoryClipBlock.type, StoryGradientBackgroundBlock.type, StoryImageBackgroundBlock.type, StoryTwitchImageBackgroundBlock.type)
    }
}
