/*
 * Exposes only a companion ObjectType descriptor named RegisterTwoFactorPayload.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RegisterTwoFactorPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("RegisterTwoFactorPayload").build()
  }
}
