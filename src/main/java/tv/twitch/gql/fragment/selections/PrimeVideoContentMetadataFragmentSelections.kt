/*
 * Describes, as Apollo compiled selections, the metadata a Prime Video content fragment reads for
 * a watch party item. __root holds scalar fields plus two object fields whose sub-selections are
 * the private lists above it: details, which yields series, season and episode only when the
 * object is EpisodeDetails, and primeVideoRating. The notNull wrappers set what must be present:
 * title, type, genres, isMature, starring and thumbnailURL, while the rest may be null.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLFloat
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.PrimeVideoRating
import tv.twitch.gql.type.WatchPartyItemDetails
import tv.twitch.gql.type.WatchPartyItemType

public object PrimeVideoContentMetadataFragmentSelections {
  /**
   * All three episode fields are nullable, so an episode may come back without a series name,
   * season or episode number.
   */
  private val onEpisodeDetails: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "series",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "season",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "episode",
      type = GraphQLInt.type
    ).build()
  )

  /**
   * Only __typename is read unconditionally; for any concrete type other than EpisodeDetails the
   * details object carries no further fields.
   */
  private val details: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "EpisodeDetails",
      possibleTypes = listOf("EpisodeDetails")
    ).selections(onEpisodeDetails).build()
  )

  /**
   * When a rating is returned, both its count and its star average are required.
   */
  private val primeVideoRating: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "count",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "stars",
      type = GraphQLFloat.type.notNull()
    ).build()
  )

  /**
   * genres and starring use notNull().list().notNull(), which is [String!]!: the list and every
   * element in it must be non-null, though a list may be empty.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = WatchPartyItemType.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "details",
      type = WatchPartyItemDetails.type
    ).selections(details).build(),
    CompiledField.Builder(
      name = "contentRating",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "genres",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "isMature",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isParentalControlRestricted",
      type = GraphQLBoolean.type
    ).build(),
    CompiledField.Builder(
      name = "primeVideoRating",
      type = PrimeVideoRating.type
    ).selections(primeVideoRating).build(),
    CompiledField.Builder(
      name = "starring",
      type = GraphQLString.type.notNull().list().notNull()
    ).build(),
    CompiledField.Builder(
      name = "summary",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "thumbnailURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "yearPublished",
      type = GraphQLInt.type
    ).build()
  )
}
