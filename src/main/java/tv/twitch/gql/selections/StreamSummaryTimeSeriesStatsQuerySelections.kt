/*
 * Describes a query for a channel's time series statistics over a chosen window: nine metric
 * series, from average viewers to clip views, plus the granularity they are bucketed at. Every
 * series has the same shape, a nullable list of non-null items read through the shared time series
 * item fragment, and each series gets its own identical selection list. __user passes the time
 * window, time zone and granularity from variables, and __root finds the user by channelId.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.TimeSeriesItemFragmentSelections
import tv.twitch.gql.type.Granularity
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.TimeseriesItem
import tv.twitch.gql.type.TimeseriesStats
import tv.twitch.gql.type.User

/**
 * Properties initialize top to bottom, so the nine series lists come before __timeseriesStats,
 * which reads all of them.
 */
object StreamSummaryTimeSeriesStatsQuerySelections {
  /**
   * __typename beside the fragment lets the runtime apply the fragment only to TimeseriesItem
   * results. The eight lists below repeat this pair unchanged.
   */
  private val __averageViewers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "TimeseriesItem",
      possibleTypes = listOf("TimeseriesItem")
    )
    .selections(TimeSeriesItemFragmentSelections.__root)
    .build()
  )

  /**
   * This is the same pair as __averageViewers, used for the liveViews series.
   */
  private val __liveViews: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "TimeseriesItem",
      possibleTypes = listOf("TimeseriesItem")
    )
    .selections(TimeSeriesItemFragmentSelections.__root)
    .build()
  )

  /**
   * This is the same pair, used for the follows series.
   */
  private val __follows: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "TimeseriesItem",
      possibleTypes = listOf("TimeseriesItem")
    )
    .selections(TimeSeriesItemFragmentSelections.__root)
    .build()
  )

  /**
   * This is the same pair, used for the newSubscriptions series.
   */
  private val __newSubscriptions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "TimeseriesItem",
      possibleTypes = listOf("TimeseriesItem")
    )
    .selections(TimeSeriesItemFragmentSelections.__root)
    .build()
  )

  /**
   * This is the same pair, used for the uniqueChatters series.
   */
  private val __uniqueChatters: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "TimeseriesItem",
      possibleTypes = listOf("TimeseriesItem")
    )
    .selections(TimeSeriesItemFragmentSelections.__root)
    .build()
  )

  /**
   * This is the same pair, used for the chatMessages series.
   */
  private val __chatMessages: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "TimeseriesItem",
      possibleTypes = listOf("TimeseriesItem")
    )
    .selections(TimeSeriesItemFragmentSelections.__root)
    .build()
  )

  /**
   * This is the same pair, used for adBreaksInSeconds. Its items have the same shape as every
   * other series.
   */
  private val __adBreaksInSeconds: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "TimeseriesItem",
      possibleTypes = listOf("TimeseriesItem")
    )
    .selections(TimeSeriesItemFragmentSelections.__root)
    .build()
  )

  /**
   * This is the same pair, used for the clipsCreated series.
   */
  private val __clipsCreated: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "TimeseriesItem",
      possibleTypes = listOf("TimeseriesItem")
    )
    .selections(TimeSeriesItemFragmentSelections.__root)
    .build()
  )

  /**
   * This is the same pair, used for the clipViews series.
   */
  private val __clipViews: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "TimeseriesItem",
      possibleTypes = listOf("TimeseriesItem")
    )
    .selections(TimeSeriesItemFragmentSelections.__root)
    .build()
  )

  /**
   * granularity is selected back as a non-null value beside the series, alongside the granularity
   * variable sent in __user. Each of the nine series fields is a nullable list of non-null items.
   */
  private val __timeseriesStats: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "granularity",
      type = Granularity.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "averageViewers",
      type = TimeseriesItem.type.notNull().list()
    )
    .selections(__averageViewers)
    .build(),
    CompiledField.Builder(
      name = "liveViews",
      type = TimeseriesItem.type.notNull().list()
    )
    .selections(__liveViews)
    .build(),
    CompiledField.Builder(
      name = "follows",
      type = TimeseriesItem.type.notNull().list()
    )
    .selections(__follows)
    .build(),
    CompiledField.Builder(
      name = "newSubscriptions",
      type = TimeseriesItem.type.notNull().list()
    )
    .selections(__newSubscriptions)
    .build(),
    CompiledField.Builder(
      name = "uniqueChatters",
      type = TimeseriesItem.type.notNull().list()
    )
    .selections(__uniqueChatters)
    .build(),
    CompiledField.Builder(
      name = "chatMessages",
      type = TimeseriesItem.type.notNull().list()
    )
    .selections(__chatMessages)
    .build(),
    CompiledField.Builder(
      name = "adBreaksInSeconds",
      type = TimeseriesItem.type.notNull().list()
    )
    .selections(__adBreaksInSeconds)
    .build(),
    CompiledField.Builder(
      name = "clipsCreated",
      type = TimeseriesItem.type.notNull().list()
    )
    .selections(__clipsCreated)
    .build(),
    CompiledField.Builder(
      name = "clipViews",
      type = TimeseriesItem.type.notNull().list()
    )
    .selections(__clipViews)
    .build()
  )

  /**
   * timeseriesStats maps the startTime, endTime, timeZone and granularity variables onto the
   * startAt, endAt, timeZone and granularity arguments. For the two time bounds, the variable
   * names differ from the argument names.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "timeseriesStats",
      type = TimeseriesStats.type
    )
    .arguments(listOf(CompiledArgument("startAt", CompiledVariable("startTime")), CompiledArgument("endAt", CompiledVariable("endTime")), CompiledArgument("timeZone", CompiledVariable("timeZone")), CompiledArgument("granularity", CompiledVariable("granularity"))))
    .selections(__timeseriesStats)
    .build()
  )

  /**
   * The user is found by the channelId variable. Unlike the other stream summary queries, this one
   * keeps the response key user with no alias.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("channelId"))))
    .selections(__user)
    .build()
  )
}
