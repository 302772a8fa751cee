/*
 * Names the CurrentUser object type so that compiled selections can refer to it.
 */
package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.ObjectType

class CurrentUser {
  companion object {
    val type: ObjectType = ObjectType.Builder("CurrentUser").build()
  }
}
