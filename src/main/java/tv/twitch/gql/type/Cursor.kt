/*
 * Declares the Cursor custom scalar and maps it to kotlin.String for adapter lookup.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.CustomScalarType

class Cursor {
  companion object {
    val type: CustomScalarType = CustomScalarType("Cursor", "kotlin.String")
  }
}
