/*
 * Describes a shelf title: a key, a fallback localized title, an optional context and a list of
 * title token edges. Each token node can be one of several types, so __node requests __typename
 * and one type-conditioned fragment each for Game, TextToken, User, DateToken and IntegerToken,
 * and each fragment points at its own private list. Every private list is declared before the list
 * that uses it because object properties initialise in source order.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.LinkType
import tv.twitch.gql.type.ShelfTitleContext
import tv.twitch.gql.type.TitleTokenEdge
import tv.twitch.gql.type.TitleTokenNode

public object ShelfTitleFragmentSelections {
  /**
   * Game fields used when a Game is the shelf's context, limited to name and id rather than the
   * full game fragment.
   */
  private val __onGame: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Selection for the aliased context field; only a Game context adds fields beyond __typename.
   */
  private val __shelfTitleContext: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(__onGame).build()
  )

  /**
   * Game fields used when a title token is a Game. Unlike __onGame, this list nests a further Game
   * condition that pulls in the full GameModelFragmentSelections root.
   */
  private val __onGame1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(GameModelFragmentSelections.__root).build()
  )

  /**
   * Text token fields, all non-null: the text, whether it carries emphasis, and a location of type
   * LinkType.
   */
  private val __onTextToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasEmphasis",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "location",
      type = LinkType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "text",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * The alias makes nameForDisplay the response key for the displayName field, so a User token's
   * display name is read under nameForDisplay, not displayName.
   */
  private val __onUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).alias("nameForDisplay").build()
  )

  /**
   * A date token's time is read as a non-null String, not as the Time scalar used by the schedule
   * segment fields.
   */
  private val __onDateToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "time",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * An integer token carries a single non-null Int value.
   */
  private val __onIntegerToken: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "value",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * A node whose __typename matches none of the five conditions yields only its type name.
   */
  private val __node: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Game",
      possibleTypes = listOf("Game")
    ).selections(__onGame1).build(),
    CompiledFragment.Builder(
      typeCondition = "TextToken",
      possibleTypes = listOf("TextToken")
    ).selections(__onTextToken).build(),
    CompiledFragment.Builder(
      typeCondition = "User",
      possibleTypes = listOf("User")
    ).selections(__onUser).build(),
    CompiledFragment.Builder(
      typeCondition = "DateToken",
      possibleTypes = listOf("DateToken")
    ).selections(__onDateToken).build(),
    CompiledFragment.Builder(
      typeCondition = "IntegerToken",
      possibleTypes = listOf("IntegerToken")
    ).selections(__onIntegerToken).build()
  )

  /**
   * Each edge selects a nullable node, so an edge may carry no token at all.
   */
  private val __localizedTitleTokens: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "node",
      type = TitleTokenNode.type
    ).selections(__node).build()
  )

  /**
   * localizedTitleTokens is a non-null list of non-null edges, so it can be empty but never null.
   * context is read under the alias shelfTitleContext.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "context",
      type = ShelfTitleContext.type
    ).alias("shelfTitleContext").selections(__shelfTitleContext).build(),
    CompiledField.Builder(
      name = "key",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "fallbackLocalizedTitle",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "localizedTitleTokens",
      type = TitleTokenEdge.type.notNull().list().notNull()
    ).selections(__localizedTitleTokens).build()
  )
}
