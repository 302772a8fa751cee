/*
 * Exposes the schema object type descriptor ResetUsernameCodeError, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

public class ResetUsernameCodeError {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ResetUsernameCodeError").build()
  }
}
