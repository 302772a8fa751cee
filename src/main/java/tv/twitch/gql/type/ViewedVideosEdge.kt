/*
 * Provides the schema descriptor for the ViewedVideosEdge object type, nothing more.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ViewedVideosEdge {
    companion object {
        val type = ObjectType.Builder(
        name = "ViewedVideosEdge"
    ).build()
    }
}
