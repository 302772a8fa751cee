/*
 * Builds the object type descriptor for the FreeformTag schema type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FreeformTag {
  companion object {
    val type: ObjectType = ObjectType.Builder("FreeformTag").build()
  }
}
