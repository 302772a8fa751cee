/*
 * Converts the JSON of a schedule segment to and from ScheduleSegmentFragment, and each of its
 * categories to and from ScheduleSegmentFragment.Category. The segment adapter reads fields by
 * name into locals and builds the object once the loop ends. For the categories field, it hands
 * each array element to the Category adapter, wrapped so that the element is buffered. Category
 * reads its own __typename, then rewinds and passes the same element to GameModelFragment's
 * adapter, so one JSON object feeds two parsed values. Writing goes the other way, and both
 * adapters put their fields into one flat object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.Time

object ScheduleSegmentFragmentImpl_ResponseAdapter {
  object Category : Adapter<tv.twitch.gql.fragment.ScheduleSegmentFragment.Category> {
    /**
     * Names this adapter reads; selectName returns a name's index in this list, and the when below
     * dispatches on that index.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ScheduleSegmentFragment.Category {
      var __typename: String? = null
      while (true) {
        // Any result from selectName other than 0 ends the loop, which leaves __typename null if
        // it never appeared.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again from the start for the game fragment
      reader.rewind()
      val gameModelFragment = GameModelFragmentImpl_ResponseAdapter.GameModelFragment.fromJson(reader, customScalarAdapters)
      // __typename!! throws NullPointerException when the field was absent, and it does so only
      // after the game fragment has already been parsed.
      return tv.twitch.gql.fragment.ScheduleSegmentFragment.Category(
        __typename = __typename!!,
        gameModelFragment = gameModelFragment
      )
    }

    /**
     * Writes no object brackets of its own, so the game fragment's fields land in the same object
     * as __typename; the enclosing obj() wrapper opens and closes that object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.ScheduleSegmentFragment.Category
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      GameModelFragmentImpl_ResponseAdapter.GameModelFragment.toJson(writer, customScalarAdapters, value.gameModelFragment)
    }
  }

  object ScheduleSegmentFragment : Adapter<tv.twitch.gql.fragment.ScheduleSegmentFragment> {
    /**
     * The listed order sets the indexes 0 to 8 used by the when in fromJson, so reordering this
     * list without changing the branches would put values into the wrong locals.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "startAt",
      "categories",
      "endAt",
      "isCancelled",
      "title",
      "hasReminder",
      "repeatEndsAfterCount",
      "baseSegmentID"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ScheduleSegmentFragment {
      var id: String? = null
      var startAt: String? = null
      var categories: List<tv.twitch.gql.fragment.ScheduleSegmentFragment.Category>? = null
      var endAt: String? = null
      var isCancelled: Boolean? = null
      var title: String? = null
      var hasReminder: Boolean? = null
      var repeatEndsAfterCount: Int? = null
      var baseSegmentID: String? = null
      // Each known name sets its local, so fields may arrive in any order, and a field that never
      // appears leaves its local null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> startAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          // Buffered objects (obj(true)) are needed because Category.fromJson rewinds its reader;
          // a JSON null gives null categories, and [] gives an empty list.
          2 -> categories = ScheduleSegmentFragmentImpl_ResponseAdapter.Category.obj(
              true).list().nullable().fromJson(reader, customScalarAdapters)
          // endAt is optional, so a JSON null or a missing field both end up as null; startAt uses
          // the same Time adapter without nullable().
          3 -> endAt = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          4 -> isCancelled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> hasReminder = BooleanAdapter.fromJson(reader, customScalarAdapters)
          7 -> repeatEndsAfterCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          8 -> baseSegmentID = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Required fields use !!, so a response lacking any of id, startAt, isCancelled, title,
      // hasReminder or baseSegmentID throws NullPointerException; categories, endAt and
      // repeatEndsAfterCount may stay null.
      return tv.twitch.gql.fragment.ScheduleSegmentFragment(
        id = id!!,
        startAt = startAt!!,
        categories = categories,
        endAt = endAt,
        isCancelled = isCancelled!!,
        title = title!!,
        hasReminder = hasReminder!!,
        repeatEndsAfterCount = repeatEndsAfterCount,
        baseSegmentID = baseSegmentID!!
      )
    }

    /**
     * Writes every field, nulls included, in the same order as RESPONSE_NAMES; the object brackets
     * come from the caller.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.ScheduleSegmentFragment
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("startAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.startAt)
      writer.name("categories")
      ScheduleSegmentFragmentImpl_ResponseAdapter.Category.obj(
          true).list().nullable().toJson(writer, customScalarAdapters, value.categories)
      writer.name("endAt")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.endAt)
      writer.name("isCancelled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isCancelled)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("hasReminder")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.hasReminder)
      writer.name("repeatEndsAfterCount")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.repeatEndsAfterCount)
      writer.name("baseSegmentID")
      StringAdapter.toJson(writer, customScalarAdapters, value.baseSegmentID)
    }
  }
}
