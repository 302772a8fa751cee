/*
 * Exposes the schema object type descriptor ResourceRestriction, built from its name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

public class ResourceRestriction {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ResourceRestriction").build()
  }
}
