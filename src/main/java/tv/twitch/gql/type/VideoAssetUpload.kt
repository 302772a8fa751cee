/*
 * Carries the Apollo ObjectType descriptor for VideoAssetUpload, and the private constructor
 * blocks instances.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VideoAssetUpload private constructor() {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "VideoAssetUpload").build()
    }
}
