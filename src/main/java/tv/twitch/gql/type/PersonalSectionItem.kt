/*
 * Declares a schema union named PersonalSectionItem whose only member type is
 * PersonalSectionChannel.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class PersonalSectionItem {
  companion object {
    val type: UnionType = UnionType(
        "PersonalSectionItem", 
        *arrayOf(
          PersonalSectionChannel.type
        )
      )
  }
}
