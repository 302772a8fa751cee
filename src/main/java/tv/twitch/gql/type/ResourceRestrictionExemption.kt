/*
 * Exposes the schema object type descriptor ResourceRestrictionExemption, built from its name
 * alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

public class ResourceRestrictionExemption {
  public companion object {
    public val type: ObjectType = ObjectType.Builder("ResourceRestrictionExemption").build()
  }
}
