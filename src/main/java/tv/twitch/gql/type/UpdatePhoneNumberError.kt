/*
 * Holds an Apollo ObjectType descriptor for the UpdatePhoneNumberError GraphQL type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Error returned by mutation
 */
class UpdatePhoneNumberError {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdatePhoneNumberError").build()
  }
}
