/*
 * Describes a creator home summary: a required type string, a required list of cards, and an
 * optional error with a required code. Each card is read through one of two fragments, chosen by
 * the card's __typename.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CreatorHomeCard
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.CreatorHomeError
import tv.twitch.gql.type.UpdateUserErrorCode

public object StreamSummaryCreatorHomeCardFragmentSelections {
  /**
   * A card whose typename is neither ViewerProgressCreatorHomeCard nor ProgressCreatorHomeCard
   * yields only __typename, since neither fragment applies to it.
   */
  private val __cards: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "ViewerProgressCreatorHomeCard",
      possibleTypes = listOf("ViewerProgressCreatorHomeCard")
    ).selections(ViewerProgressCreatorHomeCardFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "ProgressCreatorHomeCard",
      possibleTypes = listOf("ProgressCreatorHomeCard")
    ).selections(ProgressCreatorHomeCardFragmentSelections.__root).build()
  )

  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateUserErrorCode.type.notNull()
    ).build()
  )

  /**
   * cards is notNull().list().notNull(), which marks both the list and every entry as non-null,
   * while an empty list still fits. error is nullable, so a summary without an error leaves it
   * absent.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "cards",
      type = CreatorHomeCard.type.notNull().list().notNull()
    ).selections(__cards).build(),
    CompiledField.Builder(
      name = "error",
      type = CreatorHomeError.type
    ).selections(__error).build()
  )
}
