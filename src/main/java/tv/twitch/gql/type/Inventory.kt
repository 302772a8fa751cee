/*
 * Exposes an ObjectType descriptor named Inventory, built from the name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Inventory {
  companion object {
    val type: ObjectType = ObjectType.Builder("Inventory").build()
  }
}
