/*
 * Holds the Apollo ObjectType descriptor for Tag, also listed in TitleTokenNode.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class Tag {
  companion object {
    val type: ObjectType = ObjectType.Builder("Tag").build()
  }
}
