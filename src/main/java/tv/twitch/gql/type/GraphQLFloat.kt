package tv.twitch.gql.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Represents signed double-precision fractional values as specified by IEEE 754.
 */
class GraphQLFloat {
  companion object {
    /**
     * Links the schema scalar name "Float" to the Kotlin type named kotlin.Double.
     */
    val type: CustomScalarType = CustomScalarType(
      "Float",
      "kotlin.Double"
    )
  }
}
