/*
 * Carries the Apollo ObjectType descriptor for VideoShelfEdge, and the private constructor blocks
 * instances.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoShelfEdge private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoShelfEdge").build()
    }
}
