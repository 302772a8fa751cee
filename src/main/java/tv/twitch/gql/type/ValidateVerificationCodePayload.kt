/*
 * Exposes the ValidateVerificationCodePayload schema object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ValidateVerificationCodePayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("ValidateVerificationCodePayload").build()
  }
}
