/*
 * Names the schema's root Query type as an object type.
 */
package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.ObjectType

class Query {
  companion object {
    val type: ObjectType = ObjectType.Builder("Query").build()
  }
}
