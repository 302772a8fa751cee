/*
 * Exposes the GraphQL descriptor for the UserDropReward object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

public class UserDropReward() {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("UserDropReward").build()
  }
}
