/*
 * Exposes the GraphQL descriptor for the UserError object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

public class UserError() {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("UserError").build()
  }
}
