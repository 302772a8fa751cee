/*
 * Builds the selection tree for the creator home feed query, from root to leaves. The root is
 * creatorHome, looked up by the channelId variable; under it come its ID, its clusters and its
 * panels, and under each panel its type and cards. Card contents come from a shared fragment's
 * selections, which apply when a card's __typename is CreatorHomeCard. Properties are declared
 * leaf first because object properties initialize in declaration order, so a parent that
 * referenced a later child would capture null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CreatorHomeCardsFragmentSelections
import tv.twitch.gql.type.CreatorHome
import tv.twitch.gql.type.CreatorHomeCard
import tv.twitch.gql.type.CreatorHomeCluster
import tv.twitch.gql.type.CreatorHomePanelType
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Panel

object GetCreatorHomeFeedQuerySelections {
  private val __clusters: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * __typename is requested alongside the fragment so the parser can check the card's concrete
   * type against the fragment's type condition before reading the fragment's fields.
   */
  private val __cards: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CreatorHomeCard",
      possibleTypes = listOf("CreatorHomeCard")
    ).selections(CreatorHomeCardsFragmentSelections.__root).build()
  )

  private val __panels: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "type",
      type = CreatorHomePanelType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "cards",
      type = CreatorHomeCard.type.notNull().list().notNull()
    ).selections(__cards).build()
  )

  /**
   * clusters and panels are both nullable lists of non-null elements, so a whole list may be
   * absent but no entry inside it may be null.
   */
  private val __creatorHome: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "clusters",
      type = CreatorHomeCluster.type.notNull().list()
    ).selections(__clusters).build(),
    CompiledField.Builder(
      name = "panels",
      type = Panel.type.notNull().list()
    ).selections(__panels).build()
  )

  /**
   * The GraphQL argument is named channelID while the variable it reads is channelId; at execution
   * the value is looked up by the variable name channelId.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "creatorHome",
      type = CreatorHome.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "channelID",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__creatorHome).build()
  )
}
