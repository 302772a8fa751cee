/*
 * Names the LinkTwitchAccountError object type used by the mutation's error field.
 */
package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.ObjectType

class LinkTwitchAccountError {
  companion object {
    val type: ObjectType = ObjectType.Builder("LinkTwitchAccountError").build()
  }
}
