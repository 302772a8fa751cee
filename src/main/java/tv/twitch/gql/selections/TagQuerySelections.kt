/*
 * Declares a query for a single content tag looked up by the id variable; all of the tag's fields
 * come from the shared tag fragment.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.TagModelFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Tag

object TagQuerySelections {
  /**
   * __typename is requested next to the Tag fragment so the returned type can be checked against
   * possibleTypes before the fragment's fields apply. contentTag itself is nullable, so a lookup
   * can come back empty.
   */
  private val __contentTag: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "Tag",
      possibleTypes = listOf("Tag")
    )
    .selections(TagModelFragmentSelections.__root)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contentTag",
      type = Tag.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("id"))))
    .selections(__contentTag)
    .build()
  )
}
