/*
 * Holds the SelectGlobalBadgePayload object type, paired by name with SelectGlobalBadgeInput.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SelectGlobalBadgePayload {
    companion object {
        val type = ObjectType.Builder(name = "SelectGlobalBadgePayload").build()
    }
}
