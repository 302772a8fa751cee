/*
 * Exposes the VerificationRequest schema object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VerificationRequest {
  companion object {
    val type: ObjectType = ObjectType.Builder("VerificationRequest").build()
  }
}
