/*
 * Describes the response of a query for a channel's activity feed filter categories. The channel,
 * looked up by the channelId variable, leads to an optional activityFeed, which holds a nullable
 * list of non-null categories, each with an id and a display name. The private lists are declared
 * innermost first, __filterCategories then __activityFeed then __channel, because Kotlin object
 * properties initialize from top to bottom and __root refers to all of them.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ActivityFeed
import tv.twitch.gql.type.ActivityFeedFilterCategory
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString

object ActivityFeedFilterCategoriesQuerySelections {
  private val __filterCategories: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __activityFeed: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "filterCategories",
      type = ActivityFeedFilterCategory.type.notNull().list()
    ).selections(__filterCategories).build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "activityFeed",
      type = ActivityFeed.type
    ).selections(__activityFeed).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__channel).build()
  )
}
