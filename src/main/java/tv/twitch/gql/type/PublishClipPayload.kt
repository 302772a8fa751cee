/*
 * Holds only Apollo's schema descriptor for the PublishClipPayload object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class PublishClipPayload {
    companion object {
        val type: ObjectType = ObjectType.Builder("PublishClipPayload")
            .build()
    }
}
