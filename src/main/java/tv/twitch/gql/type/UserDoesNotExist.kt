package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Indicates the user ID requested does not exist within the client application
 */
public class UserDoesNotExist() {
  public companion object {
    /**
     * The name string must match the schema's object type exactly.
     */
    public val type: ObjectType = ObjectType.Builder("UserDoesNotExist").build()
  }
}
