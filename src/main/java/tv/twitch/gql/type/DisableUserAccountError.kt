/*
 * Exposes the DisableUserAccountError schema object type descriptor, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class DisableUserAccountError {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "DisableUserAccountError").build()
    }
}
