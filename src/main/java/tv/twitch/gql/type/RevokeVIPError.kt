package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Details about why the revoke mutation failed.
 */
class RevokeVIPError {
  /**
   * Only the schema type name is kept here; the error's fields are not modeled on this class.
   */
  companion object {
    val type: ObjectType = ObjectType.Builder("RevokeVIPError").build()
  }
}
