/*
 * Describes, as Apollo compiled selections, the fields read for one chat message particle: its
 * non-null text and an optional polymorphic content object. The content is resolved by __typename.
 * Each of the three inline fragments in __content applies only when the concrete type is
 * CheermoteToken, Emote or User, and then hands off to the matching __on list, which spreads a
 * chat-history fragment's root selections. The lists are declared innermost first because object
 * properties initialize top to bottom, and __root needs __content already built.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.FragmentContent
import tv.twitch.gql.type.GraphQLString

object ChatMessageParticleSelections {
  /**
   * Each __on list repeats __typename so the nested named fragment can still be matched against
   * the concrete type; a CheermoteToken gets the fields from
   * ChatHistoryCheermoteFragmentSelections.
   */
  private val __onCheermoteToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CheermoteToken",
      possibleTypes = listOf("CheermoteToken")
    ).selections(ChatHistoryCheermoteFragmentSelections.__root).build()
  )

  private val __onEmote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Emote",
      possibleTypes = listOf("Emote")
    ).selections(ChatHistoryChatEmoteFragmentSelections.__root).build()
  )

  private val __onUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(ChatHistoryMentionFragmentSelections.__root).build()
  )

  /**
   * A content value whose type is none of the three listed yields only its __typename.
   */
  private val __content: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CheermoteToken",
      possibleTypes = listOf("CheermoteToken")
    ).selections(__onCheermoteToken).build(),
    CompiledFragment.Builder(
      typeCondition = "Emote",
      possibleTypes = listOf("Emote")
    ).selections(__onEmote).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(__onUser).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "content",
      type = FragmentContent.type
    ).selections(__content).build()
  )
}
