package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Trust & Safety user's consent types.
 */
public class UserConsent() {
  public companion object {
    /**
     * The type name given here must match the schema type name exactly.
     */
    public val type: ObjectType = ObjectType.Builder("UserConsent").build()
  }
}
