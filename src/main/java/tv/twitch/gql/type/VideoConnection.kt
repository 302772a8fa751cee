/*
 * Carries the Apollo ObjectType descriptor for VideoConnection, and the private constructor blocks
 * instances.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoConnection private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoConnection").build()
    }
}
