/*
 * Describes a query for a channel's video play referrals, fetched twice over the same time window:
 * once grouped by country and once by platform. Both groupings come from the same
 * videoPlayReferrals field, so aliases keep them apart. Each grouping returns items through the
 * shared aggregated referrals fragment, plus a total. The country and platform branches use
 * separate but identical item lists.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.AggregatedReferralsFragmentSelections
import tv.twitch.gql.type.AggregatedReferrals
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User
import tv.twitch.gql.type.VideoPlayReferrals

object StreamSummaryReferralsQuerySelections {
  /**
   * The items pair __typename with the fragment, so the fragment is applied only to
   * AggregatedReferrals results.
   */
  private val __items: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "AggregatedReferrals",
      possibleTypes = listOf("AggregatedReferrals")
    )
    .selections(AggregatedReferralsFragmentSelections.__root)
    .build()
  )

  /**
   * total is a non-null Int that sits beside a nullable list of non-null items.
   */
  private val __countries: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "items",
      type = AggregatedReferrals.type.notNull().list()
    )
    .selections(__items)
    .build(),
    CompiledField.Builder(
      name = "total",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * This list has the same contents as __items and is kept separate for the platforms branch.
   */
  private val __items1: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "AggregatedReferrals",
      possibleTypes = listOf("AggregatedReferrals")
    )
    .selections(AggregatedReferralsFragmentSelections.__root)
    .build()
  )

  private val __platforms: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "items",
      type = AggregatedReferrals.type.notNull().list()
    )
    .selections(__items1)
    .build(),
    CompiledField.Builder(
      name = "total",
      type = GraphQLInt.type.notNull()
    )
    .build()
  )

  /**
   * The aliases countries and platforms give the two videoPlayReferrals calls distinct response
   * keys. The start, end and first arguments come from variables shared by both calls. dimension
   * is fixed to COUNTRY or PLATFORM and filter is fixed to ALL, so only the grouping differs
   * between the two calls.
   */
  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "videoPlayReferrals",
      type = VideoPlayReferrals.type
    )
    .alias("countries")
    .arguments(listOf(CompiledArgument("start", CompiledVariable("start")), CompiledArgument("end", CompiledVariable("end")), CompiledArgument("first", CompiledVariable("first")), CompiledArgument("dimension", "COUNTRY"), CompiledArgument("filter", "ALL")))
    .selections(__countries)
    .build(),
    CompiledField.Builder(
      name = "videoPlayReferrals",
      type = VideoPlayReferrals.type
    )
    .alias("platforms")
    .arguments(listOf(CompiledArgument("start", CompiledVariable("start")), CompiledArgument("end", CompiledVariable("end")), CompiledArgument("first", CompiledVariable("first")), CompiledArgument("dimension", "PLATFORM"), CompiledArgument("filter", "ALL")))
    .selections(__platforms)
    .build()
  )

  /**
   * The user field is aliased channel and found by the channelId variable.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .alias("channel")
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelId"))))
    .selections(__channel)
    .build()
  )
}
