package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

/**
 * Details exclusive to the SERIES state
 */
class SeriesDetails {
  companion object {
    /**
     * Type descriptor built from the exact schema name; it has no fields.
     */
    val type: ObjectType = ObjectType.Builder("SeriesDetails").build()
  }
}
