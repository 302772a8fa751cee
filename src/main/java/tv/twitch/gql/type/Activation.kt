/*
 * Exposes a shared Apollo ObjectType descriptor named "Activation", built once per class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Activation {
  companion object {
    val type: ObjectType = ObjectType.Builder("Activation").build()
  }
}
