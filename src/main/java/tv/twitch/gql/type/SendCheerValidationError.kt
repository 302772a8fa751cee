package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Model for validation errors on a cheer.
 */
class SendCheerValidationError {
  companion object {
    /**
     * This is a type marker only. The name must match the schema type name character for
     * character.
     */
    val type: ObjectType = ObjectType.Builder("SendCheerValidationError").build()
  }
}
