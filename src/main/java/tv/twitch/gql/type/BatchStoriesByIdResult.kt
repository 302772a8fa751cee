/*
 * Holds the BatchStoriesByIdResult schema object type used to type batch story results.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class BatchStoriesByIdResult {
  companion object {
    val type: ObjectType = ObjectType.Builder("BatchStoriesByIdResult").build()
  }
}
