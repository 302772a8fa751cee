/*
 * Exposes the DisableTwoFactorPayload schema object type descriptor, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class DisableTwoFactorPayload {
    companion object {
        val type: ObjectType = ObjectType.Builder(name = "DisableTwoFactorPayload").build()
    }
}
