/*
 * Carries the Apollo ObjectType descriptor for VideoStreamSettings, and the private constructor
 * blocks instances.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoStreamSettings private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoStreamSettings").build()
    }
}
