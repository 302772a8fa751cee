/*
 * Parses and writes the response of CommunityGoalUserContributionsQuery. The path runs through
 * user, channel, self and communityPoints to a list of goal contributions, each pairing a goal id
 * with the points contributed this stream. Every adapter reads its object in a selectName loop,
 * keeps the fields in local vars and builds the model once the object ends. Nested objects are
 * delegated through the obj(), nullable() and list() wrappers. Every level down to
 * goalContributions may be null, but inside a contribution both fields are required. toJson
 * follows the same path and writes fields in RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CommunityGoalUserContributionsQuery

object CommunityGoalUserContributionsQuery_ResponseAdapter {
  object Data : Adapter<CommunityGoalUserContributionsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalUserContributionsQuery.Data {
      var _user: CommunityGoalUserContributionsQuery.User? = null

      // Every adapter in this file uses this loop. selectName gives the index of the next wanted
      // field in RESPONSE_NAMES, and fields not in that list are skipped by the reader. A result
      // with no branch ends the loop at the end of the object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing user and an explicit null both give Data(user = null).
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGoalUserContributionsQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalUserContributionsQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<CommunityGoalUserContributionsQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalUserContributionsQuery.User {
      var _channel: CommunityGoalUserContributionsQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGoalUserContributionsQuery.User(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalUserContributionsQuery.User,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<CommunityGoalUserContributionsQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalUserContributionsQuery.Channel {
      var _self: CommunityGoalUserContributionsQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The JSON field is named self, and the model keeps it in the property self. It is null
          // when the response sends null or omits it.
          0 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGoalUserContributionsQuery.Channel(
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalUserContributionsQuery.Channel,
    ) {
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object Self : Adapter<CommunityGoalUserContributionsQuery.Self> {
    val RESPONSE_NAMES: List<String> = listOf("communityPoints")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalUserContributionsQuery.Self {
      var _communityPoints: CommunityGoalUserContributionsQuery.CommunityPoints? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _communityPoints = CommunityPoints.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGoalUserContributionsQuery.Self(
        communityPoints = _communityPoints
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalUserContributionsQuery.Self,
    ) {
      writer.name("communityPoints")
      CommunityPoints.obj().nullable().toJson(writer, customScalarAdapters, value.communityPoints)
    }
  }

  object CommunityPoints : Adapter<CommunityGoalUserContributionsQuery.CommunityPoints> {
    val RESPONSE_NAMES: List<String> = listOf("goalContributions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalUserContributionsQuery.CommunityPoints {
      var _goalContributions: List<CommunityGoalUserContributionsQuery.GoalContribution>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The contributions are read with obj() without buffering, because neither
          // GoalContribution nor Goal rewinds. The list itself may be null, but its elements have
          // no nullable() wrapper, so the model list holds non-null GoalContribution values.
          0 -> _goalContributions = GoalContribution.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGoalUserContributionsQuery.CommunityPoints(
        goalContributions = _goalContributions
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalUserContributionsQuery.CommunityPoints,
    ) {
      writer.name("goalContributions")
      GoalContribution.obj().list().nullable().toJson(writer, customScalarAdapters, value.goalContributions)
    }
  }

  object GoalContribution : Adapter<CommunityGoalUserContributionsQuery.GoalContribution> {
    /**
     * selectName returns 0 for goal and 1 for userPointsContributedThisStream. Reordering this
     * list without reordering the branches below would assign each value to the wrong field.
     */
    val RESPONSE_NAMES: List<String> = listOf("goal", "userPointsContributedThisStream")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalUserContributionsQuery.GoalContribution {
      var _goal: CommunityGoalUserContributionsQuery.Goal? = null
      var _userPointsContributedThisStream: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // goal is not wrapped in nullable(), unlike the objects above it, because the model
          // requires it.
          0 -> _goal = Goal.obj().fromJson(reader, customScalarAdapters)
          // The point count is read with IntAdapter rather than NullableIntAdapter, because the
          // field is required.
          1 -> _userPointsContributedThisStream = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both fields are required. For example, {"goal": {"id": "g1"},
      // "userPointsContributedThisStream": 250} yields GoalContribution(Goal("g1"), 250). An
      // object lacking either field throws a NullPointerException at its !!.
      return CommunityGoalUserContributionsQuery.GoalContribution(
        goal = _goal!!,
        userPointsContributedThisStream = _userPointsContributedThisStream!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalUserContributionsQuery.GoalContribution,
    ) {
      writer.name("goal")
      // obj() wraps Goal.toJson in braces, so the single id field is written as a nested object.
      Goal.obj().toJson(writer, customScalarAdapters, value.goal)

      writer.name("userPointsContributedThisStream")
      IntAdapter.toJson(writer, customScalarAdapters, value.userPointsContributedThisStream)
    }
  }

  object Goal : Adapter<CommunityGoalUserContributionsQuery.Goal> {
    /**
     * Only the goal's id is selected. Any other field in the goal object is skipped by selectName.
     */
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalUserContributionsQuery.Goal {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A goal object without an id throws a NullPointerException at the !!.
      return CommunityGoalUserContributionsQuery.Goal(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalUserContributionsQuery.Goal,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
