/*
 * Exposes the VerifyContactMethodPayload schema object type as a companion constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class VerifyContactMethodPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("VerifyContactMethodPayload").build()
  }
}
