/*
 * Carries the Apollo ObjectType descriptor for VideoComment and cannot be instantiated.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoComment private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoComment").build()
    }
}
