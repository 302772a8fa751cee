/*
 * Carries the Apollo ObjectType descriptor for VideoPlayReferrals, and the private constructor
 * blocks instances.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoPlayReferrals private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoPlayReferrals").build()
    }
}
