/*
 * Exposes only a static GraphQL object type descriptor named ChatAccountVerificationOptions.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ChatAccountVerificationOptions {
    companion object {
        val type: ObjectType = ObjectType.Builder("ChatAccountVerificationOptions").build()
    }
}
