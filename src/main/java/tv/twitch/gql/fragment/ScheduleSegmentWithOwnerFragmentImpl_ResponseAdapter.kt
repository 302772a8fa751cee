/*
 * Converts the JSON of a schedule segment with its channel owner to and from
 * ScheduleSegmentWithOwnerFragment. The top adapter reads __typename and channel and passes
 * channel to the Channel adapter, which in turn passes owner to the Owner adapter. Both nested
 * objects go through obj().nullable(), so a JSON null yields null. The top adapter then rewinds
 * and hands the same JSON object to the ScheduleSegmentFragment adapter, so the segment fields are
 * parsed from the object that also held __typename and channel. Writing emits __typename and
 * channel, then the segment fields, all into one flat object.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ScheduleSegmentWithOwnerFragmentImpl_ResponseAdapter {
  object Channel : Adapter<tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "owner"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment.Channel {
      var owner: tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment.Owner? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // An unbuffered obj() is used here, and Owner.fromJson never rewinds; a null owner in
          // the JSON gives a null owner.
          0 -> owner = ScheduleSegmentWithOwnerFragmentImpl_ResponseAdapter.Owner.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment.Channel(
        owner = owner
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment.Channel
    ) {
      writer.name("owner")
      ScheduleSegmentWithOwnerFragmentImpl_ResponseAdapter.Owner.obj().nullable().toJson(writer, customScalarAdapters, value.owner)
    }
  }

  /**
   * Reads the channel owner's profile, in which id, displayName and login are required, while
   * profileImageURL and primaryColorHex may be null.
   */
  object Owner : Adapter<tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment.Owner> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "profileImageURL",
      "displayName",
      "login",
      "primaryColorHex"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment.Owner {
      var id: String? = null
      var profileImageURL: String? = null
      var displayName: String? = null
      var login: String? = null
      var primaryColorHex: String? = null
      // Each matched name fills its local by its index in RESPONSE_NAMES, and any other selectName
      // result ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> profileImageURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> login = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // For example, {"id":"7","login":"a"} has no displayName, so displayName!! throws
      // NullPointerException, while a missing primaryColorHex just stays null.
      return tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment.Owner(
        id = id!!,
        profileImageURL = profileImageURL,
        displayName = displayName!!,
        login = login!!,
        primaryColorHex = primaryColorHex
      )
    }

    /**
     * Writes all five fields, with explicit nulls for the optional ones, into an object opened by
     * the obj() wrapper.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment.Owner
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("profileImageURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.profileImageURL)
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)
    }
  }

  object ScheduleSegmentWithOwnerFragment : Adapter<tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
      "channel"
    )

    /**
     * Because of the rewind below, the reader passed here must support rewinding; the Channel
     * adapter consumes only the nested channel object.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment {
      var __typename: String? = null
      var channel: tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment.Channel? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // channel is optional, so a JSON null or a missing field leaves it null.
          1 -> channel = ScheduleSegmentWithOwnerFragmentImpl_ResponseAdapter.Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again from the start for the segment fragment
      reader.rewind()
      val scheduleSegmentFragment = ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.fromJson(reader, customScalarAdapters)
      // The segment fragment is parsed first and throws on its own missing required fields before
      // __typename!! is checked; __typename!! then throws if that field was absent.
      return tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment(
        __typename = __typename!!,
        channel = channel,
        scheduleSegmentFragment = scheduleSegmentFragment
      )
    }

    /**
     * Emits __typename and channel, then the segment fragment's fields, into the same object,
     * because ScheduleSegmentFragment.toJson writes names and values without opening an object of
     * its own.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: tv.twitch.gql.fragment.ScheduleSegmentWithOwnerFragment
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("channel")
      ScheduleSegmentWithOwnerFragmentImpl_ResponseAdapter.Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
      ScheduleSegmentFragmentImpl_ResponseAdapter.ScheduleSegmentFragment.toJson(writer, customScalarAdapters, value.scheduleSegmentFragment)
    }
  }
}
