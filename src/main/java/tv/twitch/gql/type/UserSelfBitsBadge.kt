/*
 * Exposes a single schema object type descriptor, built from its name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UserSelfBitsBadge {
    companion object {
        val type: ObjectType = ObjectType.Builder("UserSelfBitsBadge").build()
    }
}
