/*
 * Exposes the schema object type descriptor ResetUsernamePayload, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

public class ResetUsernamePayload {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ResetUsernamePayload").build()
  }
}
