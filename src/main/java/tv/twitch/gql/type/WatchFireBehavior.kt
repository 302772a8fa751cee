/*
 * Declares the WatchFireBehavior union, whose only listed member is Breakpoints.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class WatchFireBehavior {
    companion object {
        val type = UnionType(
        name = "WatchFireBehavior",
        Breakpoints.type
    )
    }
}
