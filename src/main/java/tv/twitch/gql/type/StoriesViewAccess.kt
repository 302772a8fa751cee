/*
 * Declares the StoriesViewAccess object type, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoriesViewAccess {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "StoriesViewAccess").build()
    }
}
