/*
 * Holds the Apollo ObjectType descriptor for TextToken, also listed in TitleTokenNode.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class TextToken {
  companion object {
    val type: ObjectType = ObjectType.Builder("TextToken").build()
  }
}
