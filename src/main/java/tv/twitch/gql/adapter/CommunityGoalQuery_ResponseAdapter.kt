/*
 * Converts the JSON response of CommunityGoalQuery to and from its Kotlin model, with one adapter
 * object for each nesting level. Data holds user, User holds channel, Channel holds
 * communityPointsSettings, and that holds the goals list. Each fromJson reads its own fields and
 * passes nested objects to the next adapter, wrapped in obj() for the braces, nullable() for JSON
 * null and list() for arrays. Goal reads only __typename, then rewinds and lets
 * CommunityGoalItemFragmentImpl_ResponseAdapter read the rest of the same object. Each toJson
 * follows the same path, writing a field name and then delegating its value.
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
import tv.twitch.gql.CommunityGoalQuery
import tv.twitch.gql.fragment.CommunityGoalItemFragment
import tv.twitch.gql.fragment.CommunityGoalItemFragmentImpl_ResponseAdapter

object CommunityGoalQuery_ResponseAdapter {
  object Data : Adapter<CommunityGoalQuery.Data> {
    /**
     * These are the field names this adapter accepts. selectName returns a position in this list,
     * and the when below maps position 0 to user, so the list order and the branches must stay in
     * step.
     */
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalQuery.Data {
      var _user: CommunityGoalQuery.User? = null

      // Fields are matched by name, so they may arrive in any order. selectName skips names not in
      // RESPONSE_NAMES, and its result stops matching any branch once the object has no more
      // wanted fields, which ends the loop. A repeated user field overwrites the earlier value.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing user and an explicit JSON null have the same effect. For example, {"user":
          // null} yields Data(user = null).
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGoalQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalQuery.Data,
    ) {
      writer.name("user")
      // nullable() writes a JSON null when value.user is null, instead of calling User.toJson.
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<CommunityGoalQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalQuery.User {
      var _channel: CommunityGoalQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGoalQuery.User(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalQuery.User,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<CommunityGoalQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("communityPointsSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalQuery.Channel {
      var _communityPointsSettings: CommunityGoalQuery.CommunityPointsSettings? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _communityPointsSettings = CommunityPointsSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGoalQuery.Channel(
        communityPointsSettings = _communityPointsSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalQuery.Channel,
    ) {
      writer.name("communityPointsSettings")
      CommunityPointsSettings.obj().nullable().toJson(writer, customScalarAdapters, value.communityPointsSettings)
    }
  }

  object CommunityPointsSettings : Adapter<CommunityGoalQuery.CommunityPointsSettings> {
    val RESPONSE_NAMES: List<String> = listOf("goals")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalQuery.CommunityPointsSettings {
      var _goals: List<CommunityGoalQuery.Goal>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each goal object so that Goal.fromJson can rewind it. nullable()
          // wraps only the list: {"goals": null} gives goals = null. The elements have no
          // nullable() wrapper, so the model list holds non-null Goal values.
          0 -> _goals = Goal.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CommunityGoalQuery.CommunityPointsSettings(
        goals = _goals
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalQuery.CommunityPointsSettings,
    ) {
      writer.name("goals")
      Goal.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.goals)
    }
  }

  object Goal : Adapter<CommunityGoalQuery.Goal> {
    /**
     * Only __typename is read here. The fragment's fields live in the same JSON object and are
     * read by the fragment adapter after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommunityGoalQuery.Goal {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The loop above has already consumed the whole object. Rewinding returns to its start, so
      // the fragment adapter sees every field, including ones the loop skipped. This depends on
      // the buffering that obj(true) in CommunityPointsSettings provides.
      reader.rewind()
      val _communityGoalItemFragment = CommunityGoalItemFragmentImpl_ResponseAdapter.CommunityGoalItemFragment.fromJson(reader, customScalarAdapters)

      return CommunityGoalQuery.Goal(
        __typename = ___typename!!,
        communityGoalItemFragment = _communityGoalItemFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommunityGoalQuery.Goal,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No field name is written before the fragment, so its fields go into the same object as
      // __typename rather than into a nested one.
      CommunityGoalItemFragmentImpl_ResponseAdapter.CommunityGoalItemFragment.toJson(writer, customScalarAdapters, value.communityGoalItemFragment)
    }
  }
}
