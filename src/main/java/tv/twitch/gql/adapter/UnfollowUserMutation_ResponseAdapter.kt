/*
 * Parses and re-serialises the unfollow-user mutation response through three nested adapters. Data
 * reads an optional unfollowUser object, UnfollowUser reads an optional follow object, and Follow
 * reads an optional disableNotifications boolean. Every level is nullable, so a null or missing
 * field at any depth yields null there rather than an exception, and no !! appears in the chain.
 * Writing emits each key even when its value is null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnfollowUserMutation

object UnfollowUserMutation_ResponseAdapter {
  object Data : Adapter<UnfollowUserMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("unfollowUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnfollowUserMutation.Data {
      var _unfollowUser: UnfollowUserMutation.UnfollowUser? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for unfollowUser becomes a null property, because nullable() checks for
          // null before obj() opens the object.
          0 -> _unfollowUser = UnfollowUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnfollowUserMutation.Data(
        unfollowUser = _unfollowUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnfollowUserMutation.Data) {
      writer.name("unfollowUser")
      UnfollowUser.obj().nullable().toJson(writer, customScalarAdapters, value.unfollowUser)
    }
  }

  object UnfollowUser : Adapter<UnfollowUserMutation.UnfollowUser> {
    private val RESPONSE_NAMES: List<String> = listOf("follow")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnfollowUserMutation.UnfollowUser {
      var _follow: UnfollowUserMutation.Follow? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null follow is kept as null, so callers can tell it apart from a follow whose
          // disableNotifications is null.
          0 -> _follow = Follow.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnfollowUserMutation.UnfollowUser(
        follow = _follow
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnfollowUserMutation.UnfollowUser) {
      writer.name("follow")
      Follow.obj().nullable().toJson(writer, customScalarAdapters, value.follow)
    }
  }

  object Follow : Adapter<UnfollowUserMutation.Follow> {
    private val RESPONSE_NAMES: List<String> = listOf("disableNotifications")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnfollowUserMutation.Follow {
      var _disableNotifications: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter accepts a JSON null, so a missing or null flag leaves
          // disableNotifications null rather than false.
          0 -> _disableNotifications = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnfollowUserMutation.Follow(
        disableNotifications = _disableNotifications
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnfollowUserMutation.Follow) {
      writer.name("disableNotifications")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.disableNotifications)
    }
  }
}
