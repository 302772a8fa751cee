/*
 * Carries the Apollo ObjectType descriptor for VideoShelfConnection, and the private constructor
 * blocks instances.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoShelfConnection private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoShelfConnection").build()
    }
}
