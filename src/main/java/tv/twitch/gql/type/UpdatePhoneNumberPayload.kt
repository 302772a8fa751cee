/*
 * Holds an Apollo ObjectType descriptor named UpdatePhoneNumberPayload; the class itself carries
 * no fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Successful UpdatePhoneNumber
 */
class UpdatePhoneNumberPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdatePhoneNumberPayload").build()
  }
}
