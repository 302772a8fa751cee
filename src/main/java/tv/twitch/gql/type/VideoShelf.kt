/*
 * Carries the Apollo ObjectType descriptor for VideoShelf and cannot be instantiated.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoShelf private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoShelf").build()
    }
}
