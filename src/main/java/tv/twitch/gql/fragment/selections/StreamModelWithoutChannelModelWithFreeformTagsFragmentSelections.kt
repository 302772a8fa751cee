/*
 * Pairs the broadcaster-free stream fields from StreamModelWithoutChannelModelFragmentSelections
 * with optional freeform tags. It has the same shape as
 * StreamModelWithFreeformTagsFragmentSelections but leaves out the broadcaster that is read
 * through ChannelModelFragmentSelections.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledCondition
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.FreeformTag
import tv.twitch.gql.type.GraphQLString

public object StreamModelWithoutChannelModelWithFreeformTagsFragmentSelections {
  /**
   * Each freeform tag is read through FreeformTagFragmentSelections after its __typename is
   * checked against FreeformTag.
   */
  private val __freeformTags: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "FreeformTag",
      possibleTypes = listOf("FreeformTag")
    ).selections(FreeformTagFragmentSelections.__root).build()
  )

  /**
   * freeformTags depends on the includesFreeformTags variable. When it is true, each tag is read
   * through __freeformTags. When it is false, the field is dropped and only __typename and the
   * stream fields remain.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Stream",
      possibleTypes = listOf("Stream")
    ).selections(StreamModelWithoutChannelModelFragmentSelections.__root).build(),
    CompiledField.Builder(
      name = "freeformTags",
      type = FreeformTag.type.notNull().list()
    ).condition(listOf(CompiledCondition("includesFreeformTags", false))).selections(__freeformTags).build()
  )
}
