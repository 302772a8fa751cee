package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Only the type name is registered here. Nothing in this class checks the bound rule in the schema
 * text.
 */
class Range {
  companion object {
    /**
     * """
     * A (possibly half-opened) range of one element type.
     *
     *
     * The range includes all values `x` such that`start <= x <= end`.
     * If the end value is omitted, the range includes all values
     * `x` such that `start <= x`.
     * """
     */
    val type: ObjectType = ObjectType.Builder("Range")
        .build()
  }
}
