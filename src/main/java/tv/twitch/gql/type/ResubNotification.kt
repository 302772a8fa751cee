/*
 * Exposes the schema object type descriptor ResubNotification, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

public class ResubNotification {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ResubNotification").build()
  }
}
