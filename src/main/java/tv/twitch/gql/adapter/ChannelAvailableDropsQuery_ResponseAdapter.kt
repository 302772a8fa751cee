/*
 * Reads and writes the JSON of the query for a channel's available drop campaigns, nesting
 * adapters along the path Data → Channel → ViewerDropCampaign → EventBasedDrop. Each fromJson
 * collects the fields it knows into local variables until selectName reports no further match,
 * then builds the data class. Non-null fields use !!, so a response that lacks them fails at
 * construction time rather than yielding a partial object. EventBasedDrop reads only __typename
 * and rewinds so that the shared drop fragment adapter can parse the whole object again. For that
 * reason its enclosing list buffers each element. toJson writes the fields in the order they are
 * listed in RESPONSE_NAMES.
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

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object ChannelAvailableDropsQuery_ResponseAdapter {
  object Data : Adapter<tv.twitch.gql.ChannelAvailableDropsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "channel"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.ChannelAvailableDropsQuery.Data {
      var channel: tv.twitch.gql.ChannelAvailableDropsQuery.Channel? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Channel is read without buffering because its adapter never rewinds; a null or absent
          // channel yields Data(channel = null).
          0 -> channel = Channel.obj().nullable().fromJson(reader,
              customScalarAdapters)

          else -> break@loop
        }
      }
      return tv.twitch.gql.ChannelAvailableDropsQuery.Data(
        channel = channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.ChannelAvailableDropsQuery.Data,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters,
          value.channel)
    }
  }

  object Channel : Adapter<tv.twitch.gql.ChannelAvailableDropsQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "viewerDropCampaigns"
    )

    override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.ChannelAvailableDropsQuery.Channel {
      var id: String? = null
      var viewerDropCampaigns: List<tv.twitch.gql.ChannelAvailableDropsQuery.ViewerDropCampaign>?
          = null
      // Unlike the labelled loop in Data, a plain break works here because the when has no
      // enclosing loop of its own to confuse; any non-matching index ends the object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> viewerDropCampaigns =
              ViewerDropCampaign.obj().list().nullable().fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }
      // A channel without an id throws here, while a missing or null viewerDropCampaigns stays
      // null; an empty JSON array gives an empty list, not null.
      return tv.twitch.gql.ChannelAvailableDropsQuery.Channel(
        id = id!!,
        viewerDropCampaigns = viewerDropCampaigns
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.ChannelAvailableDropsQuery.Channel,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("viewerDropCampaigns")
      ViewerDropCampaign.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.viewerDropCampaigns)
    }
  }

  object ViewerDropCampaign : Adapter<tv.twitch.gql.ChannelAvailableDropsQuery.ViewerDropCampaign>
      {
    private val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "name",
        "imageURL",
        "eventBasedDrops"
    )

    override
        fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.ChannelAvailableDropsQuery.ViewerDropCampaign {
      var id: String? = null
      var name: String? = null
      var imageURL: String? = null
      var eventBasedDrops: List<tv.twitch.gql.ChannelAvailableDropsQuery.EventBasedDrop>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> imageURL = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each drop in the list is buffered separately with obj(true), so the rewind in
          // EventBasedDrop.fromJson replays only that one drop. For example, a two-element array
          // produces two buffered objects that are each parsed twice.
          3 -> eventBasedDrops = EventBasedDrop.obj(true).list().nullable()
              .fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      // id, name and imageURL are all required, so a campaign missing any one of them throws, even
      // when eventBasedDrops is present.
      return tv.twitch.gql.ChannelAvailableDropsQuery.ViewerDropCampaign(
        id = id!!,
        name = name!!,
        imageURL = imageURL!!,
        eventBasedDrops = eventBasedDrops
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.ChannelAvailableDropsQuery.ViewerDropCampaign,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("imageURL")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageURL)
      writer.name("eventBasedDrops")
      EventBasedDrop.obj(true).list().nullable().toJson(writer,
          customScalarAdapters, value.eventBasedDrops)
    }
  }

  object EventBasedDrop : Adapter<tv.twitch.gql.ChannelAvailableDropsQuery.EventBasedDrop> {
    private val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        tv.twitch.gql.ChannelAvailableDropsQuery.EventBasedDrop {
      var __typename: String? = null
      // Stops at the first name that is not __typename; the rest of the object is left for the
      // fragment pass after the rewind.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            __typename = StringAdapter.fromJson(reader, customScalarAdapters)
            continue
          }
        }
        break
      }
      // The rewind only works because the list adapter in ViewerDropCampaign supplied a buffered
      // reader for this element.
      reader.rewind()
      val eventBasedDropModelFragment =
          tv.twitch.gql.fragment.EventBasedDropModelFragmentImpl_ResponseAdapter.EventBasedDropModelFragment.fromJson(reader, customScalarAdapters)
      return tv.twitch.gql.ChannelAvailableDropsQuery.EventBasedDrop(
        __typename = __typename!!,
        eventBasedDropModelFragment = eventBasedDropModelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.ChannelAvailableDropsQuery.EventBasedDrop,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are appended to the object that already holds __typename, mirroring
      // the two-pass read in fromJson.
      tv.twitch.gql.fragment.EventBasedDropModelFragmentImpl_ResponseAdapter.EventBasedDropModelFragment.toJson(writer, customScalarAdapters, value.eventBasedDropModelFragment)
    }
  }
}
