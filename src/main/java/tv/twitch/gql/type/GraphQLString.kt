package tv.twitch.gql.type

import com.apollographql.apollo3.api.CustomScalarType

/**
 * Represents textual data as UTF-8 character sequences. This type is most often used by GraphQL to represent free-form human-readable text.
 */
class GraphQLString {
  companion object {
    /**
     * Links the schema scalar name "String" to kotlin.String.
     */
    val type: CustomScalarType = CustomScalarType(
      "String",
      "kotlin.String"
    )
  }
}
