package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.CommunityPointsSettingsQuery

/**
 * Adapters for the CommunityPointsSettingsQuery response tree. Data holds user and self, User
 * holds channel, Channel holds self, and Self holds communityPoints. Self is reached both from
 * Data and from Channel, so a change to it affects both paths.
 */
public object CommunityPointsSettingsQuery_ResponseAdapter {
  public object Data : Adapter<CommunityPointsSettingsQuery.Data> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityPointsSettingsQuery.Data {
      var _user: CommunityPointsSettingsQuery.User? = null
      var _self: CommunityPointsSettingsQuery.Self? = null
      loop@ while (true) {
        // Each index from selectName matches a position in RESPONSE_NAMES, and any other result
        // ends the loop. Reordering the list means renumbering these branches.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = Adapters._nullable(Adapters._obj(
              CommunityPointsSettingsQuery_ResponseAdapter.User,
              valueIfNull = false
          )).fromJson(reader, customScalarAdapters)
          1 -> _self = Adapters._nullable(Adapters._obj(
              CommunityPointsSettingsQuery_ResponseAdapter.Self,
              valueIfNull = false
          )).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A field left out of the JSON stays null here. So user or self is null both when the server
      // sent null and when it omitted the field.
      return CommunityPointsSettingsQuery.Data(
          user = _user,
          self = _self
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.Data,
    ) {
      // Both names are always written, with null emitted for a null user or self, in the same
      // order as RESPONSE_NAMES.
      writer.name("user")
      Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter.User,
          valueIfNull = false)).toJson(writer, customScalarAdapters, value.user)
      writer.name("self")
      Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter.Self,
          valueIfNull = false)).toJson(writer, customScalarAdapters, value.self)
    }

    /**
     * The order must match the branches in fromJson: "user" is 0 and "self" is 1.
     */
    private val RESPONSE_NAMES: List<String> = listOf("user", "self")
  }

  public object User : Adapter<CommunityPointsSettingsQuery.User> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityPointsSettingsQuery.User {
      var _channel: CommunityPointsSettingsQuery.Channel? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Adapters._nullable(Adapters._obj(
              CommunityPointsSettingsQuery_ResponseAdapter.Channel,
              valueIfNull = false
          )).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CommunityPointsSettingsQuery.User(
          channel = _channel
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.User,
    ) {
      writer.name("channel")
      Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter.Channel,
          valueIfNull = false)).toJson(writer, customScalarAdapters, value.channel)
    }

    private val RESPONSE_NAMES: List<String> = listOf("channel")
  }

  public object Channel : Adapter<CommunityPointsSettingsQuery.Channel> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityPointsSettingsQuery.Channel {
      var _self: CommunityPointsSettingsQuery.Self? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _self = Adapters._nullable(Adapters._obj(
              CommunityPointsSettingsQuery_ResponseAdapter.Self,
              valueIfNull = false
          )).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CommunityPointsSettingsQuery.Channel(
          self = _self
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.Channel,
    ) {
      writer.name("self")
      Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter.Self,
          valueIfNull = false)).toJson(writer, customScalarAdapters, value.self)
    }

    private val RESPONSE_NAMES: List<String> = listOf("self")
  }

  public object CommunityPoints : Adapter<CommunityPointsSettingsQuery.CommunityPoints> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityPointsSettingsQuery.CommunityPoints {
      var _watchStreakMultiplier: Double? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike the object fields, this value is read without _nullable, so a JSON null reaches
          // DoubleAdapter directly.
          0 -> _watchStreakMultiplier = Adapters.DoubleAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CommunityPointsSettingsQuery.CommunityPoints(
          watchStreakMultiplier = _watchStreakMultiplier
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.CommunityPoints,
    ) {
      writer.name("watchStreakMultiplier")
      Adapters.DoubleAdapter.toJson(writer, customScalarAdapters, value.watchStreakMultiplier)
    }

    private val RESPONSE_NAMES: List<String> = listOf("watchStreakMultiplier")
  }

  public object Self : Adapter<CommunityPointsSettingsQuery.Self> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityPointsSettingsQuery.Self {
      var _communityPoints: CommunityPointsSettingsQuery.CommunityPoints? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _communityPoints = Adapters._nullable(Adapters._obj(
              CommunityPointsSettingsQuery_ResponseAdapter.CommunityPoints,
              valueIfNull = false
          )).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return CommunityPointsSettingsQuery.Self(
          communityPoints = _communityPoints
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.Self,
    ) {
      writer.name("communityPoints")
      Adapters._nullable(Adapters._obj(CommunityPointsSettingsQuery_ResponseAdapter.CommunityPoints,
          valueIfNull = false)).toJson(writer, customScalarAdapters, value.communityPoints)
    }

    private val RESPONSE_NAMES: List<String> = listOf("communityPoints")
  }

  public object WatchStreakPoint : Adapter<CommunityPointsSettingsQuery.WatchStreakPoint> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommunityPointsSettingsQuery.WatchStreakPoint {
      var _points: Int? = null
      var _streakLength: Int? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _points = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _streakLength = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Both fields are required. If either is missing from the JSON, the !! throws
      // NullPointerException instead of building a partial point.
      return CommunityPointsSettingsQuery.WatchStreakPoint(
          points = _points!!,
          streakLength = _streakLength!!
        )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityPointsSettingsQuery.WatchStreakPoint,
    ) {
      writer.name("points")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.points)
      writer.name("streakLength")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.streakLength)
    }

    /**
     * Index 0 is points and index 1 is streakLength, matching the branches in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("points", "streakLength")
  }
}
