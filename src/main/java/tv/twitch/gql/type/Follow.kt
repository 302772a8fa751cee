/*
 * Exposes an Apollo ObjectType named Follow through its companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Follow {
    companion object {
        val type = ObjectType.Builder("Follow").build()
    }
}
