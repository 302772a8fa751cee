/*
 * Names the schema's root Mutation type, which is used as the type of the data root.
 */
package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.ObjectType

class Mutation {
  companion object {
    val type: ObjectType = ObjectType.Builder("Mutation").build()
  }
}
