package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * A guest star drop in.
 */
class GuestStarDropIn {
  companion object {
    /**
     * Registers the schema type name only; the builder declares no fields or interfaces.
     */
    val type: ObjectType = ObjectType.Builder(
      name = "GuestStarDropIn"
    ).build()
  }
}
