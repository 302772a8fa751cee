/*
 * Maps the GraphQL String scalar to kotlin.String for compiled field types.
 */
package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLString {
  companion object {
    val type: CustomScalarType = CustomScalarType("String", "kotlin.String")
  }
}
