/*
 * Carries the Apollo ObjectType descriptor for VideoSelfEdge, and the private constructor blocks
 * instances.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoSelfEdge private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoSelfEdge").build()
    }
}
