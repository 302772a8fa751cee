/*
 * Maps the GraphQL ID scalar to kotlin.String for compiled field types.
 */
package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.CustomScalarType

class GraphQLID {
  companion object {
    val type: CustomScalarType = CustomScalarType("ID", "kotlin.String")
  }
}
