package tv.twitch.gql.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Represents non-fractional signed whole numeric values. Int can represent values between -(2^31) and 2^31 - 1.
 */
class GraphQLInt {
  companion object {
    /**
     * kotlin.Int is a signed 32-bit type, matching the range -(2^31) to 2^31 - 1.
     */
    val type: CustomScalarType = CustomScalarType(
      "Int",
      "kotlin.Int"
    )
  }
}
