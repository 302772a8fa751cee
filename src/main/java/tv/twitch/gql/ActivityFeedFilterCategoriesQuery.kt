/*
 * Defines an Apollo GraphQL query that fetches a channel's activity-feed filter categories, each
 * with an id and display name, by channel ID. The class supplies the operation text, a constant
 * operation id, variable serialization and a response adapter that maps the JSON into nested
 * nullable data classes.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.ActivityFeedFilterCategoriesQuery_ResponseAdapter
import tv.twitch.gql.adapter.ActivityFeedFilterCategoriesQuery_VariablesAdapter
import tv.twitch.gql.selections.ActivityFeedFilterCategoriesQuerySelections

data class ActivityFeedFilterCategoriesQuery(
  val channelId: String,
) : Query<ActivityFeedFilterCategoriesQuery.Data> {
  /**
   * Returns the same constant for every instance; channelId is sent only through
   * serializeVariables.
   */
  override fun id(): String = "0b84f6cb56569d433f6b15a186d7052a8ec4eb5fa146a96391b19e24fea57d35"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "ActivityFeedFilterCategoriesQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes this instance's channelId as the query variable, matching the $channelId: ID!
    // declaration in OPERATION_DOCUMENT.
    ActivityFeedFilterCategoriesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it reads a JSON object; because channel, activityFeed and
   * filterCategories are nullable, a null at any level is kept as null instead of failing.
   */
  override fun adapter(): Adapter<Data> = ActivityFeedFilterCategoriesQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data", 
    type = tv.twitch.gql.type.Query.type
  )
      .selections(ActivityFeedFilterCategoriesQuerySelections.__root)
      .build()

  data class Data(
    val channel: Channel?,
  ) : Query.Data

  data class Channel(
    val activityFeed: ActivityFeed?,
  )

  data class ActivityFeed(
    val filterCategories: List<FilterCategory>?,
  )

  data class FilterCategory(
    val id: String,
    val displayName: String,
  )

  companion object {
    /**
     * ${'$'} yields a literal dollar sign, so Kotlin does not read $channelId as string
     * interpolation.
     */
    val OPERATION_DOCUMENT: String =
        "query ActivityFeedFilterCategoriesQuery(${'$'}channelId: ID!) { channel(id: ${'$'}channelId) { activityFeed { filterCategories { id displayName } } } }"
  }
}
