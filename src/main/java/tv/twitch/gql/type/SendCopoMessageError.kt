package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Model for copo message errors
 */
class SendCopoMessageError {
  companion object {
    /**
     * This carries no fields. Its name string must match the schema type name exactly.
     */
    val type: ObjectType = ObjectType.Builder("SendCopoMessageError").build()
  }
}
