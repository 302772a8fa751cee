/*
 * Selects a creator home card whose concrete type is known only at runtime. __root asks for
 * __typename and then offers eight inline fragments, one per card type, each delegating to that
 * type's own fragment selections. The __typename value picks which fragment applies. A card typed
 * StatCreatorHomeCard reads only the fields of StatCreatorHomeCardFragmentSelections.__root, and a
 * type not among the eight yields just __typename.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString

object CreatorHomeCardsFragmentSelections {
  /**
   * Each fragment lists exactly one possible type, so at most one branch matches a given card.
   * Adding a card type means adding a CompiledFragment here with typeCondition and possibleTypes
   * set to the same name.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "InsightCreatorHomeCard",
      possibleTypes = listOf("InsightCreatorHomeCard")
    ).selections(InsightCreatorHomeCardFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "StatCreatorHomeCard",
      possibleTypes = listOf("StatCreatorHomeCard")
    ).selections(StatCreatorHomeCardFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "FeatureCreatorHomeCard",
      possibleTypes = listOf("FeatureCreatorHomeCard")
    ).selections(FeatureCreatorHomeCardFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "GenericCreatorHomeCard",
      possibleTypes = listOf("GenericCreatorHomeCard")
    ).selections(GenericCreatorHomeCardFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "StreamSummaryCreatorHomeCard",
      possibleTypes = listOf("StreamSummaryCreatorHomeCard")
    ).selections(StreamSummaryCreatorHomeCardFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "ViewerProgressCreatorHomeCard",
      possibleTypes = listOf("ViewerProgressCreatorHomeCard")
    ).selections(ViewerProgressCreatorHomeCardFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "ProgressCreatorHomeCard",
      possibleTypes = listOf("ProgressCreatorHomeCard")
    ).selections(ProgressCreatorHomeCardFragmentSelections.__root).build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityCreatorHomeCard",
      possibleTypes = listOf("CommunityCreatorHomeCard")
    ).selections(CommunityCreatorHomeCardFragmentSelections.__root).build()
  )
}
