package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Holds only the Apollo ObjectType descriptor for the GraphQL Organization type.
 */
class Organization {
  companion object {
    val type: ObjectType = ObjectType.Builder("Organization").build()
  }
}
