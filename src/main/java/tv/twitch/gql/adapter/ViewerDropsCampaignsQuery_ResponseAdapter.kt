/*
 * Reads the JSON response of ViewerDropsCampaignsQuery into nested Data, User, Channel,
 * ViewerDropCampaign and TimeBasedDrop objects, and writes them back out. Parsing runs top down:
 * Data hands "user" to User, User hands "channel" to Channel, Channel reads a list of campaigns,
 * and each campaign reads a list of drops. Campaign and drop entries are read through obj(true),
 * which buffers each object so that their adapters can rewind and let fragment adapters read the
 * same fields again. The adapters keep no state, and each call works only on the reader or writer
 * it is given.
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
import tv.twitch.gql.ViewerDropsCampaignsQuery
import tv.twitch.gql.fragment.DropCampaignModelFragment
import tv.twitch.gql.fragment.DropCampaignModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.TimeBasedDropModelFragment
import tv.twitch.gql.fragment.TimeBasedDropModelFragmentImpl_ResponseAdapter
import tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragment
import tv.twitch.gql.fragment.TimeBasedDropSelfEdgeFragmentImpl_ResponseAdapter

object ViewerDropsCampaignsQuery_ResponseAdapter {
  object Data : Adapter<ViewerDropsCampaignsQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerDropsCampaignsQuery.Data {
      var _user: ViewerDropsCampaignsQuery.User? = null

      // selectName gives the index of the next key found in RESPONSE_NAMES, and any other result
      // leaves the loop. A missing "user" key therefore leaves _user null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewerDropsCampaignsQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerDropsCampaignsQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ViewerDropsCampaignsQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerDropsCampaignsQuery.User {
      var _id: String? = null
      var _channel: ViewerDropsCampaignsQuery.Channel? = null

      // Keys are matched by index, so their order in the JSON does not matter. For {"channel":
      // {...}, "id": "x"}, the loop sees 1 and then 0, and fills both locals.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required. If the "id" key never appeared, _id stays null and !! throws a
      // NullPointerException. A missing channel is allowed and stays null.
      return ViewerDropsCampaignsQuery.User(
        id = _id!!,
        channel = _channel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerDropsCampaignsQuery.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<ViewerDropsCampaignsQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("viewerDropCampaigns")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerDropsCampaignsQuery.Channel {
      var _viewerDropCampaigns: List<ViewerDropsCampaignsQuery.ViewerDropCampaign>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The list itself may be null, but each element goes through obj(true), so every
          // campaign object is buffered before ViewerDropCampaign reads it.
          0 -> _viewerDropCampaigns = ViewerDropCampaign.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ViewerDropsCampaignsQuery.Channel(
        viewerDropCampaigns = _viewerDropCampaigns
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerDropsCampaignsQuery.Channel) {
      writer.name("viewerDropCampaigns")
      ViewerDropCampaign.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.viewerDropCampaigns)
    }
  }

  object ViewerDropCampaign : Adapter<ViewerDropsCampaignsQuery.ViewerDropCampaign> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename", "timeBasedDrops")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerDropsCampaignsQuery.ViewerDropCampaign {
      var ___typename: String? = null
      var _timeBasedDrops: List<ViewerDropsCampaignsQuery.TimeBasedDrop>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _timeBasedDrops = TimeBasedDrop.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop above has already walked this object's keys. rewind moves the reader back to the
      // first key so that the fragment adapter reads the same object from the start. This relies
      // on the element having been buffered by obj(true) in Channel.fromJson.
      reader.rewind()
      val _dropCampaignModelFragment = DropCampaignModelFragmentImpl_ResponseAdapter.DropCampaignModelFragment.fromJson(reader, customScalarAdapters)

      // __typename is required, and !! throws if it was absent, after the fragment has already
      // been parsed. timeBasedDrops may be null.
      return ViewerDropsCampaignsQuery.ViewerDropCampaign(
        __typename = ___typename!!,
        timeBasedDrops = _timeBasedDrops,
        dropCampaignModelFragment = _dropCampaignModelFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerDropsCampaignsQuery.ViewerDropCampaign) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      writer.name("timeBasedDrops")
      TimeBasedDrop.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.timeBasedDrops)

      // The fragment writes its fields into the same JSON object right after __typename and
      // timeBasedDrops, with no key of its own, so each campaign is written as one flat object.
      DropCampaignModelFragmentImpl_ResponseAdapter.DropCampaignModelFragment.toJson(writer, customScalarAdapters, value.dropCampaignModelFragment)
    }
  }

  object TimeBasedDrop : Adapter<ViewerDropsCampaignsQuery.TimeBasedDrop> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ViewerDropsCampaignsQuery.TimeBasedDrop {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Each fragment adapter gets its own rewind, so each starts from the first key of the
      // buffered object no matter how much of it the previous read consumed.
      reader.rewind()
      val _timeBasedDropModelFragment = TimeBasedDropModelFragmentImpl_ResponseAdapter.TimeBasedDropModelFragment.fromJson(reader, customScalarAdapters)

      reader.rewind()
      val _timeBasedDropSelfEdgeFragment = TimeBasedDropSelfEdgeFragmentImpl_ResponseAdapter.TimeBasedDropSelfEdgeFragment.fromJson(reader, customScalarAdapters)

      return ViewerDropsCampaignsQuery.TimeBasedDrop(
        __typename = ___typename!!,
        timeBasedDropModelFragment = _timeBasedDropModelFragment,
        timeBasedDropSelfEdgeFragment = _timeBasedDropSelfEdgeFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ViewerDropsCampaignsQuery.TimeBasedDrop) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Both fragments write into the same object after __typename, in the order that fromJson
      // reads them.
      TimeBasedDropModelFragmentImpl_ResponseAdapter.TimeBasedDropModelFragment.toJson(writer, customScalarAdapters, value.timeBasedDropModelFragment)

      TimeBasedDropSelfEdgeFragmentImpl_ResponseAdapter.TimeBasedDropSelfEdgeFragment.toJson(writer, customScalarAdapters, value.timeBasedDropSelfEdgeFragment)
    }
  }
}
