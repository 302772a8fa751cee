/*
 * Exposes only the Apollo ObjectType descriptor for AlertViewerCustomizations, with no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AlertViewerCustomizations {
    companion object {
        val type = ObjectType.Builder("AlertViewerCustomizations").build()
    }
}
