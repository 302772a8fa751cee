/*
 * Provides the schema descriptor for the ViewedVideosConnection object type, nothing more.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ViewedVideosConnection {
    companion object {
        val type = ObjectType.Builder(
        name = "ViewedVideosConnection"
    ).build()
    }
}
