package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Trust & Safety user account health metrics.
 */
public class UserAccountHealth() {
  public companion object {
    /**
     * The name string must match the schema's object type exactly.
     */
    public val type: ObjectType = ObjectType.Builder("UserAccountHealth").build()
  }
}
