/*
 * Exposes only the Apollo ObjectType descriptor for AlertViewerImage, with no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AlertViewerImage {
    companion object {
        val type = ObjectType.Builder("AlertViewerImage").build()
    }
}
