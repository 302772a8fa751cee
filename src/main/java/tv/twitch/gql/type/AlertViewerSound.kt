/*
 * Exposes only the Apollo ObjectType descriptor for AlertViewerSound, with no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AlertViewerSound {
    companion object {
        val type = ObjectType.Builder("AlertViewerSound").build()
    }
}
