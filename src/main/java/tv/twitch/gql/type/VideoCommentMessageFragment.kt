/*
 * Carries the Apollo ObjectType descriptor for VideoCommentMessageFragment, and the private
 * constructor blocks any instances.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoCommentMessageFragment private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoCommentMessageFragment").build()
    }
}
