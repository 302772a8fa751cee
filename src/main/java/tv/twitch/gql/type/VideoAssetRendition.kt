/*
 * Carries the Apollo ObjectType descriptor for VideoAssetRendition, and the private constructor
 * blocks instances.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoAssetRendition private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoAssetRendition").build()
    }
}
