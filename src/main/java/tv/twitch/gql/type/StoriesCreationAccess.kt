/*
 * Declares the StoriesCreationAccess object type, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoriesCreationAccess {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "StoriesCreationAccess").build()
    }
}
