/*
 * Declares the custom scalar Time, which is mapped to kotlin.String on the client.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.CustomScalarType

class Time {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      "Time",
      "kotlin.String",
    )
  }
}
