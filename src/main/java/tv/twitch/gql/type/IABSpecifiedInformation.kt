/*
 * Exposes an ObjectType descriptor named IABSpecifiedInformation, built from the name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class IABSpecifiedInformation {
  companion object {
    val type: ObjectType = ObjectType.Builder("IABSpecifiedInformation").build()
  }
}
