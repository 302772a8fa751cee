/*
 * Maps the filter-categories query's response between JSON and model objects through a chain of
 * nested adapters. Data reads an optional channel, Channel reads an optional activityFeed,
 * ActivityFeed reads an optional list of categories, and FilterCategory reads the id and display
 * name of each. Each fromJson loops over the object's keys, dispatching on the index that
 * selectName returns, and stops on any other result; each toJson writes the same keys in
 * RESPONSE_NAMES order. A null at any level ends the descent, so "channel": null yields
 * Data(channel = null).
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ActivityFeedFilterCategoriesQuery

object ActivityFeedFilterCategoriesQuery_ResponseAdapter {
  object Data : Adapter<ActivityFeedFilterCategoriesQuery.Data> {
    /**
     * Positions in this list are the case numbers in fromJson's when. Reordering the list without
     * renumbering the cases would assign values to the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedFilterCategoriesQuery.Data {
      var _channel: ActivityFeedFilterCategoriesQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() wraps the adapter so the wrapper handles the object's braces, and nullable()
          // lets a JSON null pass through as null.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActivityFeedFilterCategoriesQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedFilterCategoriesQuery.Data,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<ActivityFeedFilterCategoriesQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("activityFeed")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedFilterCategoriesQuery.Channel {
      var _activityFeed: ActivityFeedFilterCategoriesQuery.ActivityFeed? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _activityFeed = ActivityFeed.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActivityFeedFilterCategoriesQuery.Channel(
        activityFeed = _activityFeed
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedFilterCategoriesQuery.Channel,
    ) {
      writer.name("activityFeed")
      ActivityFeed.obj().nullable().toJson(writer, customScalarAdapters, value.activityFeed)
    }
  }

  object ActivityFeed : Adapter<ActivityFeedFilterCategoriesQuery.ActivityFeed> {
    val RESPONSE_NAMES: List<String> = listOf("filterCategories")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedFilterCategoriesQuery.ActivityFeed {
      var _filterCategories: List<ActivityFeedFilterCategoriesQuery.FilterCategory>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The adapters compose from the inside out: each array element is read as an object, the
          // array as a list, and the whole value may be null. So "filterCategories": null gives
          // null, while [] gives an empty list.
          0 -> _filterCategories = FilterCategory.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ActivityFeedFilterCategoriesQuery.ActivityFeed(
        filterCategories = _filterCategories
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedFilterCategoriesQuery.ActivityFeed,
    ) {
      writer.name("filterCategories")
      FilterCategory.obj().list().nullable().toJson(writer, customScalarAdapters, value.filterCategories)
    }
  }

  object FilterCategory : Adapter<ActivityFeedFilterCategoriesQuery.FilterCategory> {
    /**
     * Index 0 is id and 1 is displayName, matching the two cases in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "displayName")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActivityFeedFilterCategoriesQuery.FilterCategory {
      var _id: String? = null
      var _displayName: String? = null

      while (true) {
        // Keys may arrive in any order, and a repeated key simply overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required: for {"id": "7"} alone, _displayName stays null and the !! throws
      // a NullPointerException, which fails the whole parse.
      return ActivityFeedFilterCategoriesQuery.FilterCategory(
        id = _id!!,
        displayName = _displayName!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ActivityFeedFilterCategoriesQuery.FilterCategory,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
    }
  }
}
