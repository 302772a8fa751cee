/*
 * Selects searchLiveTags, a list of tags filtered by the userQuery, categoryID and limit
 * variables. Each tag's fields come from TagModelFragmentSelections behind a __typename check.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.TagModelFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Tag

object SearchLiveTagsQuerySelections {
  /**
   * Every element reads __typename, and the Tag fragment's fields apply only when it equals Tag.
   */
  private val __searchLiveTags: List<CompiledSelection> = listOf(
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

  /**
   * The list is nullable with non-null elements. All three arguments map to same-named variables,
   * so none of them, including limit, is fixed here.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "searchLiveTags",
      type = Tag.type.notNull().list()
    )
    .arguments(listOf(CompiledArgument("userQuery", CompiledVariable("userQuery")), CompiledArgument("categoryID", CompiledVariable("categoryID")), CompiledArgument("limit", CompiledVariable("limit"))))
    .selections(__searchLiveTags)
    .build()
  )
}
