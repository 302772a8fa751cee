/*
 * Carries the Apollo ObjectType descriptor for VideoCommentConnection, and the private constructor
 * blocks instances.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoCommentConnection private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoCommentConnection").build()
    }
}
