/*
 * Links the schema scalar named Boolean to the Kotlin type named kotlin.Boolean.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Represents `true` or `false` values.
 */
class GraphQLBoolean {
  companion object {
    val type: CustomScalarType = CustomScalarType(
      "Boolean",
      "kotlin.Boolean"
    )
  }
}
