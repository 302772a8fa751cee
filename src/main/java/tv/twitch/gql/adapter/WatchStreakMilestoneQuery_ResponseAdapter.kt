/*
 * Converts a WatchStreakMilestoneQuery response between JSON and its nested Kotlin objects,
 * starting at Data and working down through channel and viewer settings to the milestone itself.
 * Each level hands its child objects to another adapter object in this file through obj(), and
 * nullable() turns a JSON null into a Kotlin null. Every fromJson follows one pattern: it collects
 * fields by their index from selectName until the index falls outside the list, then builds the
 * class, forcing required fields with !!. The milestone is read twice from one buffered object,
 * once for __typename and once after rewind through the shared fragment adapter.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.WatchStreakMilestoneQuery
import tv.twitch.gql.fragment.WatchStreakMilestoneFragmentImpl_ResponseAdapter

object WatchStreakMilestoneQuery_ResponseAdapter {
  public object Data : Adapter<WatchStreakMilestoneQuery.Data> {
    /**
     * Each name's position in this list is the index selectName returns, so the when branches
     * below must stay in the same order as the list.
     */
    private val RESPONSE_NAMES: List<String> = listOf("channel", "channelViewerMilestoneSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchStreakMilestoneQuery.Data {
      var _channel: WatchStreakMilestoneQuery.Channel? = null
      var _channelViewerMilestoneSettings: WatchStreakMilestoneQuery.ChannelViewerMilestoneSettings? = null

      // Fields are read in whatever order the response sends them. A field that never appears
      // leaves its variable null, which is allowed here because both properties are nullable.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _channelViewerMilestoneSettings = ChannelViewerMilestoneSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return WatchStreakMilestoneQuery.Data(
        channel = _channel,
        channelViewerMilestoneSettings = _channelViewerMilestoneSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WatchStreakMilestoneQuery.Data,
    ) {
      // Both keys are always written, with null emitted for a missing channel or settings object.
      // The output therefore carries every key even when its value is null.
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
      writer.name("channelViewerMilestoneSettings")
      ChannelViewerMilestoneSettings.obj().nullable().toJson(writer, customScalarAdapters, value.channelViewerMilestoneSettings)
    }
  }

  public object Channel : Adapter<WatchStreakMilestoneQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("self", "communityPointsSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchStreakMilestoneQuery.Channel {
      var _self: WatchStreakMilestoneQuery.Self? = null
      var _communityPointsSettings: WatchStreakMilestoneQuery.CommunityPointsSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _communityPointsSettings = CommunityPointsSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return WatchStreakMilestoneQuery.Channel(
        self = _self,
        communityPointsSettings = _communityPointsSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WatchStreakMilestoneQuery.Channel,
    ) {
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
      writer.name("communityPointsSettings")
      CommunityPointsSettings.obj().nullable().toJson(writer, customScalarAdapters, value.communityPointsSettings)
    }
  }

  public object ChannelViewerMilestoneSettings : Adapter<WatchStreakMilestoneQuery.ChannelViewerMilestoneSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("id", "isWatchStreakOptOut", "isInWatchStreakProgressExperiment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchStreakMilestoneQuery.ChannelViewerMilestoneSettings {
      var _id: String? = null
      var _isWatchStreakOptOut: Boolean? = null
      var _isInWatchStreakProgressExperiment: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // isWatchStreakOptOut is read with the non-null BooleanAdapter, while the experiment
          // flag uses NullableBooleanAdapter, so only the experiment flag may be null in the JSON.
          1 -> _isWatchStreakOptOut = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isInWatchStreakProgressExperiment = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id and isWatchStreakOptOut are required. If either is missing from the object, the !!
      // throws a NullPointerException; a missing experiment flag just stays null.
      return WatchStreakMilestoneQuery.ChannelViewerMilestoneSettings(
        id = _id!!,
        isWatchStreakOptOut = _isWatchStreakOptOut!!,
        isInWatchStreakProgressExperiment = _isInWatchStreakProgressExperiment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WatchStreakMilestoneQuery.ChannelViewerMilestoneSettings,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("isWatchStreakOptOut")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isWatchStreakOptOut)
      writer.name("isInWatchStreakProgressExperiment")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isInWatchStreakProgressExperiment)
    }
  }

  public object Self : Adapter<WatchStreakMilestoneQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("watchStreakMilestone")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchStreakMilestoneQuery.Self {
      var _watchStreakMilestone: WatchStreakMilestoneQuery.WatchStreakMilestone? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the milestone object. The WatchStreakMilestone adapter needs this so
          // it can rewind and read the same object a second time.
          0 -> _watchStreakMilestone = WatchStreakMilestone.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return WatchStreakMilestoneQuery.Self(
        watchStreakMilestone = _watchStreakMilestone
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WatchStreakMilestoneQuery.Self,
    ) {
      writer.name("watchStreakMilestone")
      WatchStreakMilestone.obj(true).nullable().toJson(writer, customScalarAdapters, value.watchStreakMilestone)
    }
  }

  public object CommunityPointsSettings : Adapter<WatchStreakMilestoneQuery.CommunityPointsSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("isEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchStreakMilestoneQuery.CommunityPointsSettings {
      var _isEnabled: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A settings object without isEnabled fails here with a NullPointerException rather than
      // defaulting to false.
      return WatchStreakMilestoneQuery.CommunityPointsSettings(
        isEnabled = _isEnabled!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WatchStreakMilestoneQuery.CommunityPointsSettings,
    ) {
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
    }
  }

  public object WatchStreakMilestone : Adapter<WatchStreakMilestoneQuery.WatchStreakMilestone> {
    /**
     * The only field this adapter picks out itself is __typename. The rest of the milestone object
     * is left to the fragment adapter.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WatchStreakMilestoneQuery.WatchStreakMilestone {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind returns the reader to the start of the buffered object, so the fragment adapter
      // sees every field from the beginning, __typename included. Without it, the fragment would
      // begin where this loop stopped.
      reader.rewind()
      val _watchStreakMilestoneFragment = WatchStreakMilestoneFragmentImpl_ResponseAdapter.WatchStreakMilestoneFragment.fromJson(reader, customScalarAdapters)

      // __typename is required, so a milestone object without it throws at the !!, after the
      // fragment has already been parsed.
      return WatchStreakMilestoneQuery.WatchStreakMilestone(
        __typename = ___typename!!,
        watchStreakMilestoneFragment = _watchStreakMilestoneFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: WatchStreakMilestoneQuery.WatchStreakMilestone,
    ) {
      // The fragment's fields go into the same JSON object right after __typename, with no nested
      // object of their own. This matches how fromJson read both from one object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      WatchStreakMilestoneFragmentImpl_ResponseAdapter.WatchStreakMilestoneFragment.toJson(writer, customScalarAdapters, value.watchStreakMilestoneFragment)
    }
  }
}
