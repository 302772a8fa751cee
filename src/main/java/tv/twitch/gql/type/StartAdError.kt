/*
 * Declares the StartAdError object type, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StartAdError {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "StartAdError").build()
    }
}
