/*
 * Converts the channel-leaderboards query response between JSON and model objects. Under User the
 * data splits into two optional branches. settings leads to an optional leaderboard configuration
 * made of two enums and two booleans, and channel leads to an optional leaderboard set with bits
 * and subGift entries. Each of those entries reads __typename first, then rewinds the reader and
 * parses the same object again as a LeaderboardFragment. That rewind is why they are read through
 * obj(true), which buffers the object. Writing follows the same structure and field order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelLeaderboardsQuery
import tv.twitch.gql.fragment.LeaderboardFragment
import tv.twitch.gql.fragment.LeaderboardFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.LeaderboardTimePeriodType
import tv.twitch.gql.type.LeaderboardType
import tv.twitch.gql.type.adapter.LeaderboardTimePeriodType_ResponseAdapter
import tv.twitch.gql.type.adapter.LeaderboardType_ResponseAdapter

object ChannelLeaderboardsQuery_ResponseAdapter {
  object Data : Adapter<ChannelLeaderboardsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelLeaderboardsQuery.Data {
      var _user: ChannelLeaderboardsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelLeaderboardsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelLeaderboardsQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ChannelLeaderboardsQuery.User> {
    /**
     * User has two independent nullable branches, so either or both may be null without affecting
     * the other.
     */
    val RESPONSE_NAMES: List<String> = listOf("settings", "channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelLeaderboardsQuery.User {
      var _settings: ChannelLeaderboardsQuery.Settings? = null
      var _channel: ChannelLeaderboardsQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _settings = Settings.obj().nullable().fromJson(reader, customScalarAdapters)
          // Index 1 is channel, matching its position in RESPONSE_NAMES. The loop handles settings
          // and channel in whichever order the JSON lists them.
          1 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelLeaderboardsQuery.User(
        settings = _settings,
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelLeaderboardsQuery.User,
    ) {
      writer.name("settings")
      Settings.obj().nullable().toJson(writer, customScalarAdapters, value.settings)

      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Settings : Adapter<ChannelLeaderboardsQuery.Settings> {
    val RESPONSE_NAMES: List<String> = listOf("leaderboard")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelLeaderboardsQuery.Settings {
      var _leaderboard: ChannelLeaderboardsQuery.Leaderboard? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Leaderboard is wrapped in nullable(), so settings may report no leaderboard at all
          // without failing.
          0 -> _leaderboard = Leaderboard.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelLeaderboardsQuery.Settings(
        leaderboard = _leaderboard
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelLeaderboardsQuery.Settings,
    ) {
      writer.name("leaderboard")
      Leaderboard.obj().nullable().toJson(writer, customScalarAdapters, value.leaderboard)
    }
  }

  object Leaderboard : Adapter<ChannelLeaderboardsQuery.Leaderboard> {
    /**
     * In fromJson's when branches, indices 0 to 3 select defaultLeaderboard, isCheerEnabled,
     * isSubGiftEnabled and timePeriod, in that order.
     */
    val RESPONSE_NAMES: List<String> = listOf("defaultLeaderboard", "isCheerEnabled", "isSubGiftEnabled", "timePeriod")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelLeaderboardsQuery.Leaderboard {
      var _defaultLeaderboard: LeaderboardType? = null
      var _isCheerEnabled: Boolean? = null
      var _isSubGiftEnabled: Boolean? = null
      var _timePeriod: LeaderboardTimePeriodType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The two enum values go through LeaderboardType_ResponseAdapter and
          // LeaderboardTimePeriodType_ResponseAdapter, while the two flags are plain booleans.
          0 -> _defaultLeaderboard = LeaderboardType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isCheerEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _isSubGiftEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> _timePeriod = LeaderboardTimePeriodType_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All four settings are required once a leaderboard object exists. A missing
      // isSubGiftEnabled, for example, makes !! throw here, even though the enclosing leaderboard
      // itself is nullable.
      return ChannelLeaderboardsQuery.Leaderboard(
        defaultLeaderboard = _defaultLeaderboard!!,
        isCheerEnabled = _isCheerEnabled!!,
        isSubGiftEnabled = _isSubGiftEnabled!!,
        timePeriod = _timePeriod!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelLeaderboardsQuery.Leaderboard,
    ) {
      writer.name("defaultLeaderboard")
      LeaderboardType_ResponseAdapter.toJson(writer, customScalarAdapters, value.defaultLeaderboard)

      writer.name("isCheerEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isCheerEnabled)

      writer.name("isSubGiftEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSubGiftEnabled)

      writer.name("timePeriod")
      LeaderboardTimePeriodType_ResponseAdapter.toJson(writer, customScalarAdapters, value.timePeriod)
    }
  }

  object Channel : Adapter<ChannelLeaderboardsQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("leaderboardSet")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelLeaderboardsQuery.Channel {
      var _leaderboardSet: ChannelLeaderboardsQuery.LeaderboardSet? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // leaderboardSet is nullable, so a JSON null gives a Channel whose leaderboardSet is
          // null rather than an error.
          0 -> _leaderboardSet = LeaderboardSet.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelLeaderboardsQuery.Channel(
        leaderboardSet = _leaderboardSet
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelLeaderboardsQuery.Channel,
    ) {
      writer.name("leaderboardSet")
      LeaderboardSet.obj().nullable().toJson(writer, customScalarAdapters, value.leaderboardSet)
    }
  }

  object LeaderboardSet : Adapter<ChannelLeaderboardsQuery.LeaderboardSet> {
    val RESPONSE_NAMES: List<String> = listOf("bits", "subGift")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelLeaderboardsQuery.LeaderboardSet {
      var _bits: ChannelLeaderboardsQuery.Bits? = null
      var _subGift: ChannelLeaderboardsQuery.SubGift? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) reads each entry as a buffered object. Bits and SubGift need this because
          // their fromJson rewinds the reader to read the same object a second time.
          0 -> _bits = Bits.obj(true).nullable().fromJson(reader, customScalarAdapters)
          1 -> _subGift = SubGift.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelLeaderboardsQuery.LeaderboardSet(
        bits = _bits,
        subGift = _subGift
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelLeaderboardsQuery.LeaderboardSet,
    ) {
      writer.name("bits")
      // Writing mirrors reading: bits, then subGift, each through obj(true) and nullable(), so a
      // null entry is written as JSON null.
      Bits.obj(true).nullable().toJson(writer, customScalarAdapters, value.bits)

      writer.name("subGift")
      SubGift.obj(true).nullable().toJson(writer, customScalarAdapters, value.subGift)
    }
  }

  object Bits : Adapter<ChannelLeaderboardsQuery.Bits> {
    /**
     * Only __typename is matched in the first pass. The loop moves past the other fields, which
     * the fragment adapter reads after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelLeaderboardsQuery.Bits {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() returns the reader to the start of this buffered object, so LeaderboardFragment
      // can read the fields the loop above passed over. Without it, the fragment adapter would
      // start at the end of the object.
      reader.rewind()
      // The fragment is parsed from the same JSON object, not a nested one, so Bits carries both
      // its __typename and the fragment's data.
      val _leaderboardFragment = LeaderboardFragmentImpl_ResponseAdapter.LeaderboardFragment.fromJson(reader, customScalarAdapters)

      // __typename is required. If the first pass never saw it, !! throws before the Bits is
      // built, even though the fragment has already been parsed.
      return ChannelLeaderboardsQuery.Bits(
        __typename = ___typename!!,
        leaderboardFragment = _leaderboardFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelLeaderboardsQuery.Bits,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written directly after __typename into the same object, with no
      // name or nesting of their own.
      LeaderboardFragmentImpl_ResponseAdapter.LeaderboardFragment.toJson(writer, customScalarAdapters, value.leaderboardFragment)
    }
  }

  /**
   * SubGift follows the same two-pass pattern as Bits, with its own model type.
   */
  object SubGift : Adapter<ChannelLeaderboardsQuery.SubGift> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelLeaderboardsQuery.SubGift {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // As in Bits, the buffered object is read again from its start, this time by the fragment
      // adapter.
      reader.rewind()
      val _leaderboardFragment = LeaderboardFragmentImpl_ResponseAdapter.LeaderboardFragment.fromJson(reader, customScalarAdapters)

      // A SubGift without __typename fails here with NullPointerException.
      return ChannelLeaderboardsQuery.SubGift(
        __typename = ___typename!!,
        leaderboardFragment = _leaderboardFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelLeaderboardsQuery.SubGift,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // As in Bits, the fragment adds its fields to the object that already holds __typename.
      LeaderboardFragmentImpl_ResponseAdapter.LeaderboardFragment.toJson(writer, customScalarAdapters, value.leaderboardFragment)
    }
  }
}
