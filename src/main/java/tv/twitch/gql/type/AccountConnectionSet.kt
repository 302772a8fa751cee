/*
 * Exposes a shared Apollo ObjectType descriptor named "AccountConnectionSet", built once per class
 * load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class AccountConnectionSet {
  companion object {
    val type: ObjectType = ObjectType.Builder("AccountConnectionSet").build()
  }
}
