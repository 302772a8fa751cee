/*
 * Names the LinkTwitchAccountPayload object type that the linkTwitchAccount field returns.
 */
package com.amazon.gaming.gql.type

import com.apollographql.apollo3.api.ObjectType

class LinkTwitchAccountPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("LinkTwitchAccountPayload").build()
  }
}
