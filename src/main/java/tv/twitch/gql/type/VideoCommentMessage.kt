/*
 * Carries the Apollo ObjectType descriptor for VideoCommentMessage, and the private constructor
 * blocks instances.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoCommentMessage private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoCommentMessage").build()
    }
}
