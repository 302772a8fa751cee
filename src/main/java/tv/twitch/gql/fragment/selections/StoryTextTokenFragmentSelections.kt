/*
 * Chooses which fields to read for a story text token according to its concrete type: plain text,
 * emote or mention. Each branch takes its fields from that token type's own selection object.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString

public object StoryTextTokenFragmentSelections {
  /**
   * __typename is listed first and carries no condition, so it is always read. A token whose
   * typename matches none of the three conditions yields only that field.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryPlainTextToken",
      possibleTypes = listOf("StoryPlainTextToken")
    ).selections(StoryPlainTextTokenSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryEmoteToken",
      possibleTypes = listOf("StoryEmoteToken")
    ).selections(StoryEmoteTokenSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "StoryMentionToken",
      possibleTypes = listOf("StoryMentionToken")
    ).selections(StoryMentionTokenSelections.__root).build()
  )
}
