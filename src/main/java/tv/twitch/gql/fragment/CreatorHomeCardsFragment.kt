/*
 * Holds one creator home card: its __typename plus eight optional fragment views of the same
 * object, of which the response adapter fills at most the one whose card type matches __typename.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class CreatorHomeCardsFragment(
  val __typename: String,
  val insightCreatorHomeCardFragment: InsightCreatorHomeCardFragment?,
  val statCreatorHomeCardFragment: StatCreatorHomeCardFragment?,
  val featureCreatorHomeCardFragment: FeatureCreatorHomeCardFragment?,
  val genericCreatorHomeCardFragment: GenericCreatorHomeCardFragment?,
  val streamSummaryCreatorHomeCardFragment: StreamSummaryCreatorHomeCardFragment?,
  val viewerProgressCreatorHomeCardFragment: ViewerProgressCreatorHomeCardFragment?,
  val progressCreatorHomeCardFragment: ProgressCreatorHomeCardFragment?,
  val communityCreatorHomeCardFragment: CommunityCreatorHomeCardFragment?
) : Executable.Data {
}
