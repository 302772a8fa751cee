/*
 * Carries the Apollo ObjectType descriptor for VideoEdge and cannot be instantiated.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoEdge private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoEdge").build()
    }
}
