/*
 * Carries the Apollo ObjectType descriptor for VideoCommentEdge, and the private constructor
 * blocks instances.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoCommentEdge private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoCommentEdge").build()
    }
}
